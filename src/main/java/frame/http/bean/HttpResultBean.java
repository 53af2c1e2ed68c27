/*
 * Holds the response string of an HTTP request and returns it either as raw text or parsed with
 * org.json. Each parser returns null when the string is null or cannot be parsed. It logs the
 * JSONException instead of throwing it, so callers must check for null.
 */
package frame.http.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultBean {
	private String result;
	@Override
	public String toString() {
		return "HttpResultBean [result=" + result + "]";
	}
	public HttpResultBean(String result){
		// A null argument leaves result null, and the parsers then return null.
		if(result!=null){
			this.result=result;
		}
	}
	/**
	 * 返回请求结果字符串
	 */
	public String getString(){
		return result;
	}
	public boolean isResultIsNull(){
		boolean b=false;
		// True for both a null and an empty string.
		if(result==null||result.equals(""))b=true;
		return b;
	}
	/**
	 * 返回一个JSONObject,如果请求结果字符串不能转换成JSONObject则返回null
	 */
	public JSONObject getJSONObject(){
		JSONObject jsonObject =null;
		if(result!=null){
			try {
				jsonObject=new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	/**
	 * 返回一个JSONArray,如果请求结果字符串不能转换成JSONArray则返回null
	 */
	public JSONArray getJSONArray(){
		JSONArray jsonArray=null;
		if(result!=null){
			try {
				jsonArray=new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	/**
	 * 将JSONArray转JSONObject
	 * @param colNanmes 数组名称;
	 * 如果请求结果字符串不能转换成JSONArray则返回null
	 */
	public JSONObject getJSONArrayToJSONObject(String colNanmes){
		JSONObject jsonObject =null;
		if(result==null){
			jsonObject=null;
		}else{
			try {
				jsonObject=new JSONObject();
				// Wraps the whole array under one name. For example, "[1,2]" with "list" gives
				// {"list":[1,2]}.
				jsonObject.put(colNanmes, new JSONArray(result));
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObject=null;
			}
		}
		return jsonObject;
	}
}
