/*
 * Wraps one app-wide SQLite cache database, data.cache at version 4, and turns each cache
 * operation into an SQL string run through the inherited query and execute helpers. init must run
 * before getInstance returns anything but null. The schema comes from raw resource scripts with
 * one statement per line. String values pass through escapeSql into single-quoted literals, while
 * ints are formatted in directly. The table holds cars, their tickets, a key/value runtime table
 * and brand, model and price data; the methods here derive each car's selected flag and hasnew
 * count from these rows.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvivex.ticket.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheDatabase extends DatabaseHelper {

    /**
     * Set only by init. It stays null until init runs, and later init calls keep the first
     * instance.
     */
    private static CacheDatabase instance;

    /**
     * Creates the singleton on the first call only. The version 4 given here is the newVersion
     * that onUpgrade tests for.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CacheDatabase(context, "data.cache", 4);
        }
    }

    /**
     * Returns null before init, and the response handlers read it in their field initializers, so
     * init has to come first.
     */
    public static CacheDatabase getInstance() {
        return instance;
    }

    // doubles single quotes so a value can sit inside a '...' SQL literal
    static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Kept so that onCreate and onUpgrade can open the raw schema resources.
     */
    private Context context2;

    public CacheDatabase(Context context, String name, int version) {
        super(context, name, version);
        context2 = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement from the resource runs in one transaction. An IOException is only
        // logged, and the statements already run are still marked successful and committed.
        db.beginTransaction();
        InputStream clsIn = context2.getResources().openRawResource(R.raw.datacache_structure);
        InputStreamReader clsInreader = null;
        BufferedReader clsReader = null;
        try {
            clsInreader = new InputStreamReader(clsIn);
            clsReader = new BufferedReader(clsInreader);
            String str = "";
            // Each line is passed to execSQL as a separate statement, so a statement in the script
            // must fit on one line.
            while ((str = clsReader.readLine()) != null) {

                db.execSQL(str);
            }
            clsReader.close();
            clsInreader.close();
            clsIn.close();

        } catch (IOException e) {
            Logger.error(e.toString());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades to version 4 are handled. From version 1 or lower, four tables are
        // dropped; from 2 or 3, only ticket and car. Any other pair, for example 2 to 5, leaves
        // the schema as it is. Example: oldVersion 3 with newVersion 4 fails this test (3 > 1) and
        // takes the second branch.
        if (oldVersion <= 1 && newVersion == 4) {
            db.beginTransaction();
            db.execSQL("DROP TABLE notification");
            db.execSQL("DROP TABLE content");

            db.execSQL("DROP TABLE ticket");
            db.execSQL("DROP TABLE car");

            // After the drops, the datacache_structure_nocache script runs line by line inside the
            // same transaction.
            InputStream clsIn = context2.getResources().openRawResource(R.raw.datacache_structure_nocache);
            InputStreamReader clsInreader = null;
            BufferedReader clsReader = null;
            try {
                clsInreader = new InputStreamReader(clsIn);
                clsReader = new BufferedReader(clsInreader);
                String str = "";
                while ((str = clsReader.readLine()) != null) {
                    db.execSQL(str);
                }
                clsReader.close();
                clsInreader.close();
                clsIn.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } else if (oldVersion <= 3 && newVersion == 4) {
            db.beginTransaction();
            db.execSQL("DROP TABLE ticket");
            db.execSQL("DROP TABLE car");


            InputStream clsIn = context2.getResources().openRawResource(R.raw.datacache_structure_nocache);
            InputStreamReader clsInreader = null;
            BufferedReader clsReader = null;
            try {
                clsInreader = new InputStreamReader(clsIn);
                clsReader = new BufferedReader(clsInreader);
                String str = "";
                while ((str = clsReader.readLine()) != null) {
                    db.execSQL(str);
                }
                clsReader.close();
                clsInreader.close();
                clsIn.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Counts matching rows instead of reading the value, so a key whose stored value is null still
     * counts as present. The count is cast to Integer, as in the other count queries here.
     */
    public boolean containsRuntimeKey(String key) {
        String sql = String.format("select count(1) from runtimecache where key='%s'", escapeSql(key));
        Integer count = (Integer) queryValue(sql);
        return (count > 0) ? true : false;
    }

    /**
     * Calls toString on the queried value without a null check, so it expects the key to exist,
     * which containsRuntimeKey can test first.
     */
    public String getRuntimeValue(String key) {
        String sql = String.format("select value from runtimecache where key='%s'", escapeSql(key));
        return queryValue(sql).toString();
    }

    /**
     * A plain insert. For a key that may already exist, containsRuntimeKey decides between this
     * and updateRuntimeValue.
     */
    public void insertRuntimeValue(String key, String value) {
        String sql = String.format("insert into runtimecache(key,value) values('%s','%s')", escapeSql(key), escapeSql(value));
        execute(sql);
    }

    /**
     * Changes no row when the key is absent.
     */
    public void updateRuntimeValue(String key, String value) {
        String sql = String.format("update runtimecache set value='%s' where key='%s'", escapeSql(value), escapeSql(key));
        execute(sql);
    }

    /**
     * Returns every car sorted by carnumber, the same order getSelectedCar uses to pick its
     * fallback.
     */
    public List<Map<String, Object>> getCars() {
        String sql = "select * from car order by carnumber";
        return queryList(sql);
    }

    /**
     * %d puts the number inside the quotes, so carId 12 gives where id='12'.
     */
    public Map<String, Object> getCar(int carId) {
        String sql = String.format("select * from car where id='%d'", carId);
        return queryMap(sql);
    }

    /**
     * Returns the row flagged isselected=1. With none flagged, the first car by carnumber is
     * flagged and returned, so the next call finds it directly. If queryMap finds no car, null is
     * returned and no update runs.
     */
    public Map<String, Object> getSelectedCar() {
        boolean hasSelectedCar = ((Integer) queryValue("select count(1) from car where isselected=1")) > 0 ? true : false;
        if (hasSelectedCar) {
            return queryMap("select * from car where isselected=1");
        } else {
            Map<String, Object> firstCar = queryMap("select * from car order by carnumber");
            if (firstCar != null) {
                // Saves the fallback choice so that later calls and getSelectedCarId agree on the
                // same car.
                execute(String.format("update car set isselected=1 where id='%s'", firstCar.get("id")));
            }
            return firstCar;
        }
    }

    /**
     * Returns 0 when there is no car; otherwise the id column is parsed from its string form and
     * must hold a whole number. Through getSelectedCar, the call may also flag the first car as
     * selected.
     */
    public int getSelectedCarId() {
        Map<String, Object> car = getSelectedCar();
        return (car == null) ? 0 : Integer.parseInt(car.get("id").toString());
    }

    /**
     * Returns carId if a car row with that id exists, else 0, the same "none" value
     * getSelectedCarId uses.
     */
    public int getCarIdIfExists(int carId) {
        return (getCar(carId) == null) ? 0 : carId;
    }

    /**
     * Newest ticket first, by timestamp.
     */
    public List<Map<String, Object>> getTicketsByCar(int carId) {
        String sql = String.format("select * from ticket where carid='%d' order by timestamp desc", carId);
        return queryList(sql);
    }

    /**
     * Counts the car's tickets with isprocessed=0, whatever their isread value.
     */
    public int countUnprocessedTickets(int carId) {
        String sql = String.format("select count(1) from ticket where carid='%d' and isprocessed=0", carId);
        return (Integer) queryValue(sql);
    }

    public Map<String, Object> getTicket(int ticketId) {
        String sql = String.format("select * from ticket where id='%d'", ticketId);
        return queryMap(sql);
    }

    /**
     * Upserts by car id. A missing row is inserted with hasnew 0. An existing row has carnumber,
     * enginenumber, isvalid and updatetime overwritten and keeps hasnew and isselected. carid,
     * isvalid and updatetime must read as ints, or getInt throws JSONException. Example: carid "7"
     * is counted as 7 and inserted as '7'.
     */
    public void saveCar(JSONObject obj) throws JSONException {
        String countSql = String.format("select count(1) from car where id='%d'", obj.getInt("carid"));
        if ((Integer) queryValue(countSql) <= 0) {
            String sql = String.format("insert into car(id, carnumber, enginenumber, isvalid, updatetime, hasnew) values('%s','%s','%s','%d','%d',0)", escapeSql(obj.getString("carid")), escapeSql(obj.getString("carnumber")), escapeSql(obj.getString("enginenumber")), obj.getInt("isvalid"), obj.getInt("updatetime"));
            execute(sql);
        } else {
            String sql = String.format("update car set carnumber='%s',enginenumber='%s',isvalid='%d',updatetime='%d' where id='%s'", escapeSql(obj.getString("carnumber")), escapeSql(obj.getString("enginenumber")), obj.getInt("isvalid"), obj.getInt("updatetime"), escapeSql(obj.getString("carid")));
            execute(sql);
        }
    }

    public void deleteAllCars() {
        String sql = "delete from car";
        execute(sql);
    }

    public void deleteCar(int carId) {
        String sql = String.format("delete from car where id='%d'", carId);
        execute(sql);

    }

    /**
     * Upserts a ticket keyed on its id string. An absent id gets an insert of all 31 columns, a
     * present one an update of the 30 non-id columns. All values are read with getString before
     * any SQL runs, so a missing key throws JSONException and nothing is written.
     */
    public void saveTicket(JSONObject obj) throws JSONException {

        String countSql = String.format("select count(1) from ticket where id='%s'", escapeSql(obj.getString("id")));
        if ((Integer) queryValue(countSql) <= 0) {
            // The longitude and latitude columns receive the same longitude02 and latitude02
            // values as the columns of those names, so obj needs no plain longitude or latitude
            // keys.
            String sql = String.format("insert into ticket(id, carid, carnumber, timestamp, locationid, locationstr, longitude, latitude, longitude02, latitude02, locationtypeid, locationtypestr, cityid, citystr, tickettypeid, tickettypestr, tickettypeshortstr, score, money, description, ticketcategoryid, ticketcategorystr, isprocessed, org, isread, locationcount, monitorseq,hasimage,imagepath,aspect,imageisread )values('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
                    escapeSql(obj.getString("id")),
                    escapeSql(obj.getString("carid")),
                    escapeSql(obj.getString("carnumber")),
                    escapeSql(obj.getString("timestamp")),
                    escapeSql(obj.getString("locationid")),
                    escapeSql(obj.getString("locationstr")),
                    escapeSql(obj.getString("longitude02")),//这一项再考虑
                    escapeSql(obj.getString("latitude02")),//这一项再考虑
                    escapeSql(obj.getString("longitude02")),
                    escapeSql(obj.getString("latitude02")),
                    escapeSql(obj.getString("locationtypeid")),
                    escapeSql(obj.getString("locationtypestr")),
                    escapeSql(obj.getString("cityid")),
                    escapeSql(obj.getString("citystr")),
                    escapeSql(obj.getString("tickettypeid")),
                    escapeSql(obj.getString("tickettypestr")),
                    escapeSql(obj.getString("tickettypeshortstr")),
                    escapeSql(obj.getString("score")),
                    escapeSql(obj.getString("money")),
                    escapeSql(obj.getString("description")),
                    escapeSql(obj.getString("ticketcategoryid")),
                    escapeSql(obj.getString("ticketcategorystr")),
                    escapeSql(obj.getString("isprocessed")),
                    escapeSql(obj.getString("org")),
                    escapeSql(obj.getString("isread")),
                    escapeSql(obj.getString("locationcount")),
                    escapeSql(obj.getString("monitorseq")),
                    escapeSql(obj.getString("hasimage")),
                    escapeSql(obj.getString("imagepath")),
                    escapeSql(obj.getString("aspect")),
                    escapeSql(obj.getString("imageisread"))
                    );
            execute(sql);
        } else {
            // The id comes last because it fills the where clause at the end of the format string.
            String sql = String.format("update ticket set carid='%s', carnumber='%s', timestamp='%s', locationid='%s', locationstr='%s', longitude='%s', latitude='%s', longitude02='%s', latitude02='%s', locationtypeid='%s', locationtypestr='%s', cityid='%s', citystr='%s', tickettypeid='%s', tickettypestr='%s', tickettypeshortstr='%s', score='%s', money='%s', description='%s', ticketcategoryid='%s', ticketcategorystr='%s', isprocessed='%s', org='%s', isread='%s', locationcount='%s', monitorseq='%s', hasimage='%s', imagepath='%s', aspect='%s', imageisread='%s' where id='%s'",
                    escapeSql(obj.getString("carid")),
                    escapeSql(obj.getString("carnumber")),
                    escapeSql(obj.getString("timestamp")),
                    escapeSql(obj.getString("locationid")),
                    escapeSql(obj.getString("locationstr")),
                    escapeSql(obj.getString("longitude02")),//这一项再考虑
                    escapeSql(obj.getString("latitude02")),//这一项再考虑
                    escapeSql(obj.getString("longitude02")),
                    escapeSql(obj.getString("latitude02")),
                    escapeSql(obj.getString("locationtypeid")),
                    escapeSql(obj.getString("locationtypestr")),
                    escapeSql(obj.getString("cityid")),
                    escapeSql(obj.getString("citystr")),
                    escapeSql(obj.getString("tickettypeid")),
                    escapeSql(obj.getString("tickettypestr")),
                    escapeSql(obj.getString("tickettypeshortstr")),
                    escapeSql(obj.getString("score")),
                    escapeSql(obj.getString("money")),
                    escapeSql(obj.getString("description")),
                    escapeSql(obj.getString("ticketcategoryid")),
                    escapeSql(obj.getString("ticketcategorystr")),
                    escapeSql(obj.getString("isprocessed")),
                    escapeSql(obj.getString("org")),
                    escapeSql(obj.getString("isread")),
                    escapeSql(obj.getString("locationcount")),
                    escapeSql(obj.getString("monitorseq")),
                    escapeSql(obj.getString("hasimage")),
                    escapeSql(obj.getString("imagepath")),
                    escapeSql(obj.getString("aspect")),
                    escapeSql(obj.getString("imageisread")),
                    escapeSql(obj.getString("id")));
            execute(sql);
        }
    }

    /**
     * Merges a server array into the ticket table. Ids already present are updated, the others
     * inserted, and rows missing from the array are left alone. Every statement is collected first
     * and run in a single executeBatch call.
     */
    public void syncTickets(JSONArray ticketsJson) throws JSONException {
        // One query for all ids, instead of the count query per ticket that saveTicket runs.
        List<Map<String,Object>> currentTickets = queryList("select id from ticket");
        List<String> currentIds = new ArrayList<String>();
        for(Map<String,Object> tk:currentTickets)
        {
            currentIds.add(tk.get("id").toString());
        }
        List<String> sqls = new ArrayList<String>();
        // i <= length()-1 is the same bound as i < length(). An empty array leads to executeBatch
        // with an empty list.
        for(int i=0;i<=ticketsJson.length()-1;i++)
        {
            JSONObject obj=ticketsJson.getJSONObject(i);
            // Compares the toString of the stored id with the JSON id string, so an id read back
            // as the number 42 matches "42".
            if(!currentIds.contains(obj.getString("id")))
            {
                String sql = String.format("insert into ticket(id, carid, carnumber, timestamp, locationid, locationstr, longitude, latitude, longitude02, latitude02, locationtypeid, locationtypestr, cityid, citystr, tickettypeid, tickettypestr, tickettypeshortstr, score, money, description, ticketcategoryid, ticketcategorystr, isprocessed, org, isread, locationcount, monitorseq,hasimage,imagepath,aspect,imageisread )values('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
                        escapeSql(obj.getString("id")),
                        escapeSql(obj.getString("carid")),
                        escapeSql(obj.getString("carnumber")),
                        escapeSql(obj.getString("timestamp")),
                        escapeSql(obj.getString("locationid")),
                        escapeSql(obj.getString("locationstr")),
                        escapeSql(obj.getString("longitude02")),//这一项再考虑
                        escapeSql(obj.getString("latitude02")),//这一项再考虑
                        escapeSql(obj.getString("longitude02")),
                        escapeSql(obj.getString("latitude02")),
                        escapeSql(obj.getString("locationtypeid")),
                        escapeSql(obj.getString("locationtypestr")),
                        escapeSql(obj.getString("cityid")),
                        escapeSql(obj.getString("citystr")),
                        escapeSql(obj.getString("tickettypeid")),
                        escapeSql(obj.getString("tickettypestr")),
                        escapeSql(obj.getString("tickettypeshortstr")),
                        escapeSql(obj.getString("score")),
                        escapeSql(obj.getString("money")),
                        escapeSql(obj.getString("description")),
                        escapeSql(obj.getString("ticketcategoryid")),
                        escapeSql(obj.getString("ticketcategorystr")),
                        escapeSql(obj.getString("isprocessed")),
                        escapeSql(obj.getString("org")),
                        escapeSql(obj.getString("isread")),
                        escapeSql(obj.getString("locationcount")),
                        escapeSql(obj.getString("monitorseq")),
                        escapeSql(obj.getString("hasimage")),
                        escapeSql(obj.getString("imagepath")),
                        escapeSql(obj.getString("aspect")),
                        escapeSql(obj.getString("imageisread"))
                );
                sqls.add(sql);
            }
            else
            {
                String sql = String.format("update ticket set carid='%s', carnumber='%s', timestamp='%s', locationid='%s', locationstr='%s', longitude='%s', latitude='%s', longitude02='%s', latitude02='%s', locationtypeid='%s', locationtypestr='%s', cityid='%s', citystr='%s', tickettypeid='%s', tickettypestr='%s', tickettypeshortstr='%s', score='%s', money='%s', description='%s', ticketcategoryid='%s', ticketcategorystr='%s', isprocessed='%s', org='%s', isread='%s', locationcount='%s', monitorseq='%s', hasimage='%s', imagepath='%s', aspect='%s', imageisread='%s' where id='%s'",
                        escapeSql(obj.getString("carid")),
                        escapeSql(obj.getString("carnumber")),
                        escapeSql(obj.getString("timestamp")),
                        escapeSql(obj.getString("locationid")),
                        escapeSql(obj.getString("locationstr")),
                        escapeSql(obj.getString("longitude02")),//这一项再考虑
                        escapeSql(obj.getString("latitude02")),//这一项再考虑
                        escapeSql(obj.getString("longitude02")),
                        escapeSql(obj.getString("latitude02")),
                        escapeSql(obj.getString("locationtypeid")),
                        escapeSql(obj.getString("locationtypestr")),
                        escapeSql(obj.getString("cityid")),
                        escapeSql(obj.getString("citystr")),
                        escapeSql(obj.getString("tickettypeid")),
                        escapeSql(obj.getString("tickettypestr")),
                        escapeSql(obj.getString("tickettypeshortstr")),
                        escapeSql(obj.getString("score")),
                        escapeSql(obj.getString("money")),
                        escapeSql(obj.getString("description")),
                        escapeSql(obj.getString("ticketcategoryid")),
                        escapeSql(obj.getString("ticketcategorystr")),
                        escapeSql(obj.getString("isprocessed")),
                        escapeSql(obj.getString("org")),
                        escapeSql(obj.getString("isread")),
                        escapeSql(obj.getString("locationcount")),
                        escapeSql(obj.getString("monitorseq")),
                        escapeSql(obj.getString("hasimage")),
                        escapeSql(obj.getString("imagepath")),
                        escapeSql(obj.getString("aspect")),
                        escapeSql(obj.getString("imageisread")),
                        escapeSql(obj.getString("id")));
                sqls.add(sql);
            }
        }
        executeBatch(sqls);
    }


    /**
     * Removes the tickets of every car; the car rows stay.
     */
    public void deleteAllTickets() {
        String sql = "delete from ticket";
        execute(sql);
    }

    /**
     * Lets one car's tickets be reloaded from scratch, as TicketListHandler does before saving the
     * new set.
     */
    public void deleteTicketsByCar(int carId) {
        String sql = String.format("delete from ticket where carid='%d'", carId);
        execute(sql);
    }

    /**
     * Order matters: clearing every flag before setting one leaves exactly one selected car when
     * carId exists. If it does not, no car stays flagged, and getSelectedCar then falls back to
     * the first car by carnumber.
     */
    public void selectCar(int carId) {
        List<String> sqls = new ArrayList<String>();
        sqls.add("update car set isselected=0");
        sqls.add(String.format("update car set isselected=1 where id='%d'", carId));
        executeBatch(sqls);
    }

    /**
     * Writes only the car's updatetime; the other columns stay.
     */
    public void updateCarTime(int carId, int timestamp) {
        String sql = String.format("update car set updatetime='%d' where id='%d'", timestamp, carId);
        execute(sql);
    }

    /**
     * For each car, hasnew becomes the number of its unprocessed tickets that are unread:
     * sum(1-isread) adds 1 for each ticket with isread 0. Example: unprocessed tickets with isread
     * 0, 1, 0 give 1+0+1 = 2. A car with no such tickets gets a null sum, which ifnull turns into
     * 0.
     */
    public void updateAllCarHasNew() {
        String sql = "update car set hasnew=(select ifnull(sum(1-isread),0) from ticket where ticket.carid=car.id and ticket.isprocessed=0)";
        execute(sql);
    }

    /**
     * Same count as updateAllCarHasNew, for one car; carId fills both the ticket filter and the
     * car row filter.
     */
    public void updateCarHasNew(int carId) {
        String sql = String.format("update car set hasnew=(select ifnull(sum(1-isread),0) from ticket where ticket.carid='%d' and ticket.isprocessed=0) where id='%d'", carId, carId);
        execute(sql);
    }

    /**
     * Stores 1 or 0, the values the hasnew sums expect. hasnew is not recomputed here;
     * updateCarHasNew or updateAllCarHasNew does that.
     */
    public void setTicketRead(int ticketId, boolean value) {
        String sql = String.format("update ticket set isread='%d' where id='%d'", value ? 1 : 0, ticketId);
        execute(sql);
    }
    /**
     * Same 1/0 encoding for imageisread, which the hasnew sums do not read.
     */
    public void setTicketImageRead(int ticketId, boolean value) {
        String sql = String.format("update ticket set imageisread='%d' where id='%d'", value ? 1 : 0, ticketId);
        execute(sql);
    }

    /**
     * Ordered by indexer.
     */
    public List<Map<String,Object>> getCarBrands()
    {
        String sql = "select * from carbrand order by indexer";
        return queryList(sql);
    }
    /**
     * All models, in no set order.
     */
    public List<Map<String,Object>> getCarModels()
    {
        String sql = "select * from carmodel";
        return queryList(sql);
    }
    /**
     * Price rows for one store, matched on storeid as text.
     */
    public List<Map<String,Object>> getPriceReferences(String storeId)
    {
        String sql = String.format("select * from pricereference where storeid = '%s'",escapeSql(storeId));
        return queryList(sql);
    }
    /**
     * Returns one model with its brand's imagepath and this store's prices. storeId is passed
     * separately for the single ? placeholder, while id is formatted into the string.
     */
    public Map<String,Object> getCarModelDetail(String id, String storeId)
    {
        // The left joins keep the model when its brand or this store's price row is missing; in
        // that case aprice and bprice come back as empty strings.
        String sql = String.format("select carmodel.*,carbrand.imagepath imagepath,ifnull(pricereference.aprice,'') aprice,ifnull(pricereference.bprice,'') bprice from carmodel left join carbrand on carmodel.carbrandid = carbrand.id left join pricereference on carmodel.id = pricereference.carid and pricereference.storeid = ? where carmodel.id = '%s'",escapeSql(id));
        return queryMap(sql, storeId);
    }
    public Map<String,Object> getCarBrand(String id)
    {
        String sql = String.format("select * from carbrand where id = '%s'",escapeSql(id));
        return queryMap(sql);
    }
    public List<Map<String,Object>> getCarModelsByBrand(String brandId) {
        String sql = String.format("select * from carmodel where carbrandid = '%s'",escapeSql(brandId));
        return queryList(sql);
        // id,carbrandid,name,min,max
    }

    /**
     * Empties the three brand-related tables in one batch. CarDataVersionHandler calls it before a
     * full reimport.
     */
    public void clearBrandData() {
        List<String> sqls = new ArrayList<String>();
        sqls.add("delete from carbrand");
        sqls.add("delete from carmodel");
        sqls.add("delete from pricereference");
        executeBatch(sqls);
    }

    /**
     * Inserts without checking for an existing id, unlike saveCar and saveTicket.
     */
    public void saveCarBrand(JSONObject obj) throws JSONException {
        String sql = String.format("insert into carbrand(id,brand,imagepath,indexer) values('%s','%s','%s','%s')", escapeSql(obj.getString("id")), escapeSql(obj.getString("brand")), escapeSql(obj.getString("imagepath")), escapeSql(obj.getString("indexer")));
        execute(sql);
    }

    /**
     * Same insert form, for carmodel.
     */
    public void saveCarModel(JSONObject obj) throws JSONException {
        String sql = String.format("insert into carmodel(id,carbrandid,name,min,max) values('%s','%s','%s','%s','%s')", escapeSql(obj.getString("id")), escapeSql(obj.getString("carbrandid")), escapeSql(obj.getString("name")), escapeSql(obj.getString("min")), escapeSql(obj.getString("max")));
        execute(sql);
    }

    /**
     * Same insert form, for pricereference; prices are stored as the text given.
     */
    public void savePriceReference(JSONObject obj) throws JSONException {
        String sql = String.format("insert into pricereference(id,storeid,carid,aprice,bprice) values('%s','%s','%s','%s','%s')", escapeSql(obj.getString("id")), escapeSql(obj.getString("storeid")), escapeSql(obj.getString("carid")), escapeSql(obj.getString("aprice")), escapeSql(obj.getString("bprice")));
        execute(sql);
    }
}
