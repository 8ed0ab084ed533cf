package com.cytevan.core.business_center.widgets.webviews.jsbridge;

import android.view.ViewGroup;

import com.cytevan.core.support.utils.XLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Java side of the page bridge. It exposes the public static methods of a scope class (such as
 * WebViewHostJsScope) whose first parameter is the web view, under the object name injectedName:
 * getPreloadInterfaceJS() defines that object in the page, and each call of one of its functions
 * reaches the page's prompt(), which the chrome client hands to call().
 *
 * <p>A call arrives as {"method": name, "types": [...], "args": [...]}, one type per argument:
 * "string", "number", "boolean", "object" (sent as JSON text), "function" (sent as the index of the
 * function the page keeps; it becomes an XJsCallback) or "null". call() answers
 * {"code": 200, "result": value} or, when no method fits or it fails, {"code": 500, "result": reason}.
 */
public class XJsCallJava<T extends ViewGroup> {

    private final String injectedName;
    private final Map<String, List<Method>> methods = new LinkedHashMap<>();
    private final String preloadInterfaceJS;

    public XJsCallJava(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)
                    || params.length == 0 || !ViewGroup.class.isAssignableFrom(params[0])) {
                continue;
            }
            List<Method> overloads = methods.get(method.getName());
            if (overloads == null) {
                overloads = new ArrayList<>();
                methods.put(method.getName(), overloads);
            }
            overloads.add(method);
        }
        StringBuilder js = new StringBuilder("javascript:(function(name){")
                .append("if(window[name])return;")
                .append("var b={queue:{},seq:0,")
                .append("callback:function(i){var f=b.queue[i];if(!f)return;delete b.queue[i];")
                .append("f.apply(b,Array.prototype.slice.call(arguments,1));},")
                .append("call:function(m,a){var t=[],v=[];")
                .append("for(var i=0;i<a.length;i++){var x=a[i],k=typeof x;")
                .append("if(x===null||k==='undefined'){t.push('null');v.push(null);}")
                .append("else if(k==='function'){var n=b.seq++;b.queue[n]=x;t.push('function');v.push(n);}")
                .append("else if(k==='object'){t.push('object');v.push(JSON.stringify(x));}")
                .append("else{t.push(k);v.push(x);}}")
                .append("var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:v})));")
                .append("if(r.code!=200)throw new Error(r.result);return r.result;}};");
        for (String name : methods.keySet()) {
            js.append("b.").append(name).append("=function(){return b.call('").append(name).append("',arguments);};");
        }
        js.append("window[name]=b;})(").append(JSONObject.quote(injectedName)).append(");");
        this.preloadInterfaceJS = js.toString();
    }

    /** The javascript: URL that defines the bridge object in the page. */
    public String getPreloadInterfaceJS() {
        return preloadInterfaceJS;
    }

    /** Runs the call the page sent through prompt(); returns the answer the page's prompt() gets. */
    public String call(T webView, String jsonStr) {
        try {
            JSONObject request = new JSONObject(jsonStr);
            String name = request.getString("method");
            JSONArray types = request.optJSONArray("types");
            JSONArray args = request.optJSONArray("args");
            int count = types == null ? 0 : types.length();
            List<Method> overloads = methods.get(name);
            if (overloads != null) {
                for (Method method : overloads) {
                    Object[] values = convert(method, webView, types, args, count);
                    if (values != null) {
                        return answer(200, method.invoke(null, values));
                    }
                }
            }
            return answer(500, "no method " + name + " for " + types);
        } catch (InvocationTargetException e) {
            XLogUtil.log().e("bridge call failed", e.getCause());
            return answer(500, String.valueOf(e.getCause()));
        } catch (Exception e) {
            XLogUtil.log().e("bridge call failed", e);
            return answer(500, String.valueOf(e));
        }
    }

    /** The arguments for method, or null when the page's arguments don't fit its parameters. */
    private Object[] convert(Method method, T webView, JSONArray types, JSONArray args, int count) throws JSONException {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != count + 1 || !params[0].isInstance(webView)) {
            return null;
        }
        Object[] values = new Object[params.length];
        values[0] = webView;
        for (int i = 0; i < count; i++) {
            Class<?> param = params[i + 1];
            String type = types.getString(i);
            switch (type) {
                case "string":
                    if (param != String.class) return null;
                    values[i + 1] = args.getString(i);
                    break;
                case "number":
                    if (param == int.class || param == Integer.class) values[i + 1] = args.getInt(i);
                    else if (param == long.class || param == Long.class) values[i + 1] = args.getLong(i);
                    else if (param == double.class || param == Double.class) values[i + 1] = args.getDouble(i);
                    else if (param == float.class || param == Float.class) values[i + 1] = (float) args.getDouble(i);
                    else return null;
                    break;
                case "boolean":
                    if (param != boolean.class && param != Boolean.class) return null;
                    values[i + 1] = args.getBoolean(i);
                    break;
                case "object":
                    if (param == JSONObject.class) values[i + 1] = new JSONObject(args.getString(i));
                    else if (param == JSONArray.class) values[i + 1] = new JSONArray(args.getString(i));
                    else return null;
                    break;
                case "function":
                    if (param != XJsCallback.class) return null;
                    values[i + 1] = new XJsCallback(webView, injectedName, args.getInt(i));
                    break;
                case "null":
                    if (param.isPrimitive()) return null;
                    values[i + 1] = null;
                    break;
                default:
                    return null;
            }
        }
        return values;
    }

    private static String answer(int code, Object result) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            answer.put("result", result);
        } catch (JSONException ignored) {
            // only non-finite numbers are refused; the bridge methods return none
        }
        return answer.toString();
    }
}
