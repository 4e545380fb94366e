/*
 * Ties LocationAsyncTask's lifecycle to the share list: loading is switched on before the task
 * runs, and the result is stored when it ends.
 */
package unnamed;

import android.location.Location;
import android.widget.Toast;

class LocationTask extends LocationAsyncTask
{
    final ShareItemList shareItemList;
    
    LocationTask(ShareItemList shareitemlist, LocationProvider provider)
    {
        super(provider);
        shareItemList = shareitemlist;
    }

    protected void deliverLocation(Location location)
    {
        // Loading is switched off before the null check, so a failure still ends the loading
        // state.
        super.onPostExecute(location);
        shareItemList.location = location;
        shareItemList.setLocationLoading(false);
        // A null result clears any earlier location in the list and shows a fixed failure message.
        if(location == null)
            Toast.makeText(shareItemList.context, "\u83B7\u53D6\u5730\u7406\u4F4D\u7F6E\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u91CD\u8BD5.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The untyped callback casts and forwards its result, so anything other than a Location or
     * null throws ClassCastException.
     */
    protected void onPostExecute(Object obj)
    {
        deliverLocation((Location)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        shareItemList.setLocationLoading(true);
    }
}
