/*
 * Holds one menu entry: a required id, title and callback, plus display hints (showAs, actionType,
 * icon name, visibility) read by the menu code. Both constructors and the setters reject a null
 * id, title or callback with an Exception, and showAs is forced into 0..2 wherever it is set. The
 * second constructor fills the same fields from a LuaTable, either by position or by key.
 * getActionType converts the stored actionType code into the number returned for the running SDK
 * level.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.Vector;

/**
 * The MenuItem2 class holds properties for Menu Item Ids, titles and Callbacks.
 */
public class MenuItem2 {
    public static final String TAG = "KonyMenuItem";
    public String id;
    public String title;
    public int showAs = SHOW_AS_NEVER;
    public static int SHOW_AS_NEVER = 0;
    public static int SHOW_AS_IF_ROOM = 1;
    public static int SHOW_AS_ALWAYS = 2;
    public static String SHOW_AS_FLAG_KEY = "showAsFlag";
    // The app menu's name of the key: its values are the showAsFlag values below (ACTION_*).
    public static String ACTION_TYPE_KEY = SHOW_AS_FLAG_KEY;

    /*
		1 is showAsFlag for SHOW_AS_NEVER
		2 is showAsFlag for SHOW_AS_ALWAYS
		3 is showAsFlag for SHOW_AS_IF_ROOM
		4 is showAsFlag for SHOW_AS_ALWAYS+WITH_TEXT
		5 is showAsFlag for SHOW_AS_IF_ROOM+WITH_TEXT
     */
    public static int ACTION_NEVER = 1;
    public static int ACTION_ALWAYS = 2;
    public static int ACTION_IF_ROOM = 3;
    public static int ACTION_ALWAYS_WITH_TEXT = 4;
    public static int ACTION_IF_ROOM_WITH_TEXT = 5;

    public Object callback;
    /**
     * Separate from showAs and not range-checked by setActionType; getActionType translates it
     * when read.
     */
    public int actionType = ACTION_NEVER;
    public String iconName;
    public Drawable icon;
    public Bitmap bitmap;
   	public boolean visible;

    public MenuItem2(String id, String title, int showAs, Object callback) throws Exception {
        // Checked in the order id, title, callback, so only the first missing value is reported.
        if(id == null){
            throw new Exception("Menu ID is null");
        }

        if(title == null){
            throw new Exception("Menu title is null");
        }

        if(callback == null){
            throw new Exception("Menu callback is null");
        }

        this.id = id;
        this.title = title;
        this.callback = callback;
        this.visible = true;

        // Any value outside 0..2, e.g. 5 or -1, falls back to SHOW_AS_NEVER instead of failing.
        if(showAs >= SHOW_AS_NEVER && showAs <= SHOW_AS_ALWAYS){
            this.showAs = showAs;
        }else{
            this.showAs = SHOW_AS_NEVER;
        }
    }

    public MenuItem2(LuaTable paramTable, int showFlag) throws Exception {

        String key = null;
        String value = null;
        Object callbackF = null;

        // A non-empty list part takes precedence: element 0 is the id, 1 the title and 3 the
        // callback, with index 2 not read. Otherwise the map keys id, text and onclick are used.
        if (paramTable != null && paramTable.list.size() > 0) {
            key = (String) paramTable.list.elementAt(0);
            value = (String) paramTable.list.elementAt(1);
            callbackF = paramTable.list.elementAt(3);
        } else if (paramTable != null && paramTable.map.size() > 0) {
            key = (String) paramTable.map.get("id");
            value = (String) paramTable.map.get("text");
            callbackF = paramTable.map.get("onclick");
        }



        // A null table, or one whose list and map are both empty, leaves all three values null, so
        // this first check throws.
        if(key == null){
            throw new Exception("Menu ID is null");
        }

        if(value == null){
            throw new Exception("Menu title is null");
        }

        if(callbackF == null){
            throw new Exception("Menu callback is null");
        }

        this.id = key;
        this.title = value;
        this.callback = callbackF;
        this.visible = true;

        if(showFlag >= SHOW_AS_NEVER && showFlag <= SHOW_AS_ALWAYS){
            this.showAs = showFlag;
        }else{
            this.showAs = SHOW_AS_NEVER;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) throws Exception {
        if(id == null){
            throw new Exception("Menu ID is null");
        }

        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) throws Exception {
        if(title == null){
            throw new Exception("Menu title is null");
        }

        this.title = title;
    }

    public int getShowAs() {
        return showAs;
    }

    public void setShowAs(int showAs) {

        if(showAs >= SHOW_AS_NEVER && showAs <= SHOW_AS_ALWAYS){
            this.showAs = showAs;
        }else{
            this.showAs = SHOW_AS_NEVER;
        }

    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) throws Exception {

        if(callback == null){
            throw new Exception("Menu callback is null");
        }

        this.callback = callback;
    }
    public void setIconName(String iconName){
        this.iconName = iconName;
    }
   	public void setVisible(boolean visible){
   		this.visible = visible;
   	}

	 public boolean isVisible(){
        return visible;
    }

    /**
     * Loads through SkinStyle from iconName on every call; the icon field is not consulted here.
     */
    public Drawable getIcon(){
        return SkinStyle.loadDrawable(iconName);
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        int idx;
        // From SDK 11 the codes 1..5 map to 0, 2, 1, 6, 5; e.g. ACTION_ALWAYS_WITH_TEXT (4) yields
        // 6, the always value 2 plus 4 for text. Codes outside 1..5 are returned unchanged.
        if (KonyMain.mSDKVersion >= 11) {
            if (this.actionType == ACTION_NEVER) {
                idx = 0;
            } else if (this.actionType == ACTION_ALWAYS) {
                idx = 2;
            } else if (this.actionType == ACTION_IF_ROOM) {
                idx = 1;
            } else if (this.actionType == ACTION_ALWAYS_WITH_TEXT) {
                idx = 6;
            } else if (this.actionType == ACTION_IF_ROOM_WITH_TEXT) {
                idx = 5;
            } else {
                idx = this.actionType;
            }
        } else {
            // Below SDK 11 the raw code is returned as stored, so ACTION_NEVER gives 1 rather than
            // 0.
            idx = this.actionType;
        }

        return idx;
    }
}
