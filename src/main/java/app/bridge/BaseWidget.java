package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;

/** The app's widgets (all but forms), as the automation helpers tell them from forms. Nothing in this tree tells more of it. */
public class BaseWidget extends LuaWidget {

    /** The unit of its children's layout values, as GestureFlexWidget reads it: "%", "dp" or "px" under
     *  defaultUnitSize, else the flex layout's default unit (WidgetTransform resolves translations by it). */
    public long getDefaultUnitSize() {
        Object unit = CommonUtil.convertToType(getTable("defaultUnitSize"), CommonUtil.TYPE_STRING);
        if (unit instanceof String) {
            String text = ((String) unit).toLowerCase();
            if (text.equals("%")) return 536870912L;
            if (text.equals("dp")) return 268435456L;
            if (text.equals("px")) return 805306368L;
        }
        return KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ѹ0479ѹ0479047904790479;
    }
}
