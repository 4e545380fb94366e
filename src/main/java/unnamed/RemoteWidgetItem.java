/*
 * Notification settings variant that renders into a RemoteViews layout and stores its view ids as
 * text. buildRemoteViews fills the title and detail text views and the icon image from the stored
 * ids. encode appends the five ids to the parent's encoded form, and load reads them back from
 * array positions 5 to 9, so both must keep the same order. The icon comes from
 * AppInitializer.icon at construction unless load overwrites it.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

public class RemoteWidgetItem extends NotificationSettings {

    // XOR-encoded strings, decoded once when the class is loaded
    private static final String[] STRINGS = {decode(""), decode("")};

    public int layoutResId;
    public int iconViewId;
    public int titleViewId;
    public int detailViewId;
    public int iconResId;

    /**
     * Each character is XORed with a key chosen by index % 5, so the key repeats every five
     * characters; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    final RemoteViews buildRemoteViews(String notification) {
        // layoutResId must name a layout that contains all three view ids set below.
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
        views.setTextViewText(titleViewId, title);
        views.setImageViewResource(iconViewId, iconResId);
        views.setTextViewText(detailViewId, notification);
        return views;
    }

    public RemoteWidgetItem(Context context, int layoutResId, int iconViewId, int titleViewId, int detailViewId) {
        super(context);
        this.iconResId = AppInitializer.icon;
        this.layoutResId = layoutResId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.detailViewId = detailViewId;
    }

    /**
     * This constructor leaves the layout and view ids at 0 until load sets them.
     */
    RemoteWidgetItem(Context context)
    {
        super(context);

        this.iconResId = AppInitializer.icon;
    }

    @Override
    final String encode() {
        // STRINGS[1] separates each appended value, in the same order load reads them.
        String encoded = super.encode() + STRINGS[1] + layoutResId + STRINGS[1] + iconViewId + STRINGS[1]
                + titleViewId + STRINGS[1] + detailViewId + STRINGS[1] + iconResId;
        return encoded;
    }

    @Override
    final void load(String data[]) {
        super.load(data);
        this.layoutResId = Integer.parseInt(data[5]);
        this.iconViewId = Integer.parseInt(data[6]);
        this.titleViewId = Integer.parseInt(data[7]);
        this.detailViewId = Integer.parseInt(data[8]);
        this.iconResId = Integer.parseInt(data[9]);
    }

    @Override
    public String toString()
    {
        // The encoded form with STRINGS[0] as a prefix.
        return STRINGS[0] + encode();
    }

}
