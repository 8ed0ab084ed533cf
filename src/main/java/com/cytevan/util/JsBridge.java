package com.cytevan.util;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * javascript <-> java
 */
public class JsBridge
{
	private static final String INTERFACE_NAME = "__JavascriptBridge__";
	private static long serialCounter = 0;
	private HashMap<Long, Message2> pendingCallbacks = new HashMap<>();
	private ArrayList<Message2> pendingMessages = new ArrayList<>();
	private HashMap<String, JsHandler> handlers = new HashMap<>();


	private static long nextSerial()
	{
		return ++serialCounter;
	}


	/**
	 * the callback contract
	 */
	public interface ResponseCallback
	{
		/**
		 * @param data   the data transferred from js
		 * @param cmd    the command this callback belongs to
		 * @param params the params this callback needs
		 */
		void onResponse(JSONObject data, String cmd, Bundle params);

	}


	/**
	 * a message struct
	 */
	class Message2
	{
		long serial = nextSerial();
		String cmd;
		Bundle params;
		ResponseCallback callback;

		public Message2()
		{
		}

		public Message2(String cmd, Bundle params, ResponseCallback callback)
		{
			this();
			this.cmd = cmd;
			this.params = params;
			this.callback = callback;
		}

		public String toString()
		{
			JSONObject json = new JSONObject();
			try
			{
				json.put("cmd", cmd);
				json.put("serial", serial);
				json.put("params", BundleJson.toJson(params));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			return json.toString();
		}

		public void clear()
		{
			serial = 0;
			cmd = null;
			params = null;
			callback = null;
		}
	}

	public JsBridge(WebView view)
	{
		view.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
	}

	/**
	 * when you want to send a message to js
	 *
	 * @param cmd      the command to carry out
	 * @param params   the params include in the message
	 * @param callback the callback function to the message
	 */
	public void sendMessage(String cmd, Bundle params, ResponseCallback callback)
	{
		Message2 message2 = new Message2(cmd, params, callback);
		synchronized (this)
		{
			pendingCallbacks.put(message2.serial, message2);
			pendingMessages.add(message2);
		}
	}

	/**
	 * js call java: java define a handler and expose to js via addJavascriptInterface
	 */
	public interface JsHandler
	{
		/**
		 * need to parse json and get params, and return the reply
		 *
		 * @param data the data transferred from js
		 * @return the data to js
		 */
		Object handle(JSONObject data);
	}

	/**
	 * register a handler
	 *
	 * @param name    the handler name, identical to that in js
	 * @param handler the handler object
	 */
	public void registerHandler(String name, JsHandler handler)
	{
		handlers.put(name, handler);
	}

	// implementation of the exposed interface
	class BridgeInterface
	{
		// for java->js
		@JavascriptInterface
		public String fetchMessages()
		{
			ArrayList<Message2> oldMessages;
			synchronized (JsBridge.this)
			{
				oldMessages = pendingMessages;
				pendingMessages = new ArrayList<>();
			}
			String result = oldMessages.toString();
			oldMessages.clear();

			return result;
		}

		@JavascriptInterface
		public void resolveCallback(long serial, String data)
		{
			Message2 message;
			synchronized (JsBridge.this)
			{
				message = pendingCallbacks.remove(serial);
			}
			if (message != null)
			{
				if (message.callback != null && data != null && !data.isEmpty())
				{
					JSONObject json = null;
					try
					{
						json = new JSONObject(data);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					message.callback.onResponse(json, message.cmd, message.params);
				}
				message.clear();
			}
		}

		//for js->java
		@JavascriptInterface
		public Object callHandler(String name, String data)
		{
			JsHandler handler = handlers.get(name);
			if (handler != null)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					return handler.handle(json);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			return null;
		}
	}
}
