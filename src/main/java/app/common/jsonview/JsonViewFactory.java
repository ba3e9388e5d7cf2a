/*
 * Builds a view tree from a JSON description and returns the views it names through a holder
 * object. createView calls inflate, which recurses through each object's "views" array. At each
 * level it makes the widget by reflection, applies its properties and adds every view that has an
 * "id" to one map that all levels share. Along the way, dimension and gravity turn the JSON's
 * strings into pixel sizes and gravity flags. Only after the whole tree exists does bindHolder
 * read that map into the holder's annotated fields, and the holder becomes the root's tag.
 */
package app.common.jsonview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds views from a layout written as JSON. Each view is an object with "widget" (a class name,
 * "android.widget." when it has no package), an optional "id", its properties ("text",
 * "textSize" in sp, "textColor", "background", "gravity", "padding", and for a LinearLayout
 * "orientation"), "layout_width"/"layout_height"/"layout_margin" within its parent
 * ("match_parent", "wrap_content", "16dp" or pixels) and its children under "views".
 */
public final class JsonViewFactory {

    private static final String TAG = "JsonViewFactory";

    /**
     * Static methods only; the class is never instantiated.
     */
    private JsonViewFactory() {
    }

    /**
     * Returns the root view. Its tag is a new holderClass whose JsonViewId fields hold the views of
     * those ids (a field stays null when the JSON has no such view), or null when the holder can't
     * be made. A widget that can't be made throws IllegalArgumentException.
     */
    public static View createView(Context context, JSONObject json, Class<?> holderClass) {
        // Every level of inflate fills this map, keyed by the JSON id. Views go in depth first,
        // parent before children, so when an id repeats, the view made last replaces the earlier
        // one and is the one the holder gets.
        Map<String, View> views = new HashMap<>();
        View root;
        // Any missing key, unknown class, missing constructor or failed cast anywhere in the tree
        // becomes one IllegalArgumentException, so a partly built tree is never returned.
        try {
            root = inflate(context, json, views);
        } catch (JSONException | ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Bad layout JSON", e);
        }
        // The tag is set even when bindHolder gives null, so a reader of the tag has to allow for
        // null.
        root.setTag(bindHolder(holderClass, views));
        return root;
    }

    private static View inflate(Context context, JSONObject json, Map<String, View> views)
            throws JSONException, ReflectiveOperationException {
        // getString throws when "widget" is missing. A name with no dot is looked up in
        // android.widget, so "TextView" loads android.widget.TextView; a dotted name is used as
        // given.
        String widget = json.getString("widget");
        Class<?> widgetClass = Class.forName(widget.indexOf('.') < 0 ? "android.widget." + widget : widget);
        // The class needs a public constructor taking only a Context; a class that is no View
        // fails the cast and is reported as bad JSON.
        View view = (View) widgetClass.getConstructor(Context.class).newInstance(context);
        Resources res = context.getResources();

        if (json.has("id")) {
            // Ids are generated at run time, so the JSON id string reaches a view only through the
            // map and the holder, not through an R id.
            view.setId(View.generateViewId());
            views.put(json.getString("id"), view);
        }
        if (json.has("background")) {
            // parseColor takes strings such as "#RRGGBB" or "#AARRGGBB".
            view.setBackgroundColor(Color.parseColor(json.getString("background")));
        }
        if (json.has("padding")) {
            // A single value is used for all four sides.
            int padding = dimension(res, json.getString("padding"));
            view.setPadding(padding, padding, padding, padding);
        }
        // When "gravity" is absent or holds only unknown names, no flag is set and the view keeps
        // its own gravity.
        int gravity = gravity(json.optString("gravity"));
        // TextView is tested first, so its subclasses, such as Button, get the text properties and
        // never reach the LinearLayout branch.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (json.has("text")) text.setText(json.getString("text"));
            // The size is in sp: 14 means 14 scaled pixels and grows with the user's font scale.
            if (json.has("textSize")) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) json.getDouble("textSize"));
            if (json.has("textColor")) text.setTextColor(Color.parseColor(json.getString("textColor")));
            if (gravity != Gravity.NO_GRAVITY) text.setGravity(gravity);
        } else if (view instanceof LinearLayout) {
            LinearLayout linear = (LinearLayout) view;
            // Anything but "horizontal", a missing key included, gives VERTICAL, unlike
            // LinearLayout's own horizontal default.
            linear.setOrientation("horizontal".equals(json.optString("orientation"))
                    ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            if (gravity != Gravity.NO_GRAVITY) linear.setGravity(gravity);
        }

        // The parent reads each child's layout keys, because the params belong to the parent. A
        // view that has "views" but is no ViewGroup fails the cast.
        JSONArray children = json.optJSONArray("views");
        if (children != null) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.getJSONObject(i);
                // Width and height default to wrap_content when the child gives none.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        dimension(res, child.optString("layout_width", "wrap_content")),
                        dimension(res, child.optString("layout_height", "wrap_content")));
                if (child.has("layout_margin")) {
                    int margin = dimension(res, child.getString("layout_margin"));
                    params.setMargins(margin, margin, margin, margin);
                }
                // The child is fully built, with its own children and ids, before it is added to
                // this parent.
                group.addView(inflate(context, child, views), params);
            }
        }
        return view;
    }

    /**
     * Turns a size string into pixels. "match_parent" and "wrap_content" map to the LayoutParams
     * constants. "16dp" at density 2.0 gives Math.round(32.0) = 32, and a bare number such as "40"
     * is taken as pixels. Other forms, such as "12sp", make parseInt throw NumberFormatException.
     */
    private static int dimension(Resources res, String value) {
        if ("match_parent".equals(value)) return ViewGroup.LayoutParams.MATCH_PARENT;
        if ("wrap_content".equals(value)) return ViewGroup.LayoutParams.WRAP_CONTENT;
        if (value.endsWith("dp")) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(value.substring(0, value.length() - 2)), res.getDisplayMetrics()));
        }
        return Integer.parseInt(value);
    }

    /**
     * ORs together '|'-separated names, so "center_horizontal|bottom" gives CENTER_HORIZONTAL |
     * BOTTOM. Unknown names are skipped, and when none match the result is NO_GRAVITY.
     */
    private static int gravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "center": gravity |= Gravity.CENTER; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                case "start": gravity |= Gravity.START; break;
                case "end": gravity |= Gravity.END; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                default: break;
            }
        }
        return gravity;
    }

    /**
     * Needs a no-argument constructor and reads only the fields declared on holderClass itself,
     * not inherited ones. A field whose type doesn't fit its view is logged and left null, and the
     * build does not fail.
     */
    private static Object bindHolder(Class<?> holderClass, Map<String, View> views) {
        try {
            Object holder = holderClass.getDeclaredConstructor().newInstance();
            for (Field field : holderClass.getDeclaredFields()) {
                JsonViewId viewId = field.getAnnotation(JsonViewId.class);
                View view = viewId == null ? null : views.get(viewId.id());
                if (view == null) continue;
                if (field.getType().isInstance(view)) {
                    // Lets private fields be written.
                    field.setAccessible(true);
                    field.set(holder, view);
                } else {
                    Log.w(TAG, viewId.id() + " is a " + view.getClass().getName() + ", not a " + field.getType().getName());
                }
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not make the holder " + holderClass.getName(), e);
            return null;
        }
    }
}
