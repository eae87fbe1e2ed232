/*
 * Stores and looks up hadith records through the inherited Sqlite2Manager helper, and fills them
 * from JSON. decoded reads a supplied stream and decode reads the bundled asset; both expect an
 * object whose session flag is true and whose data array holds id, content, tema, terjemah and
 * title strings, and both pass one HaditsArbainImpl per element to saveEntity. findAllHadist and
 * findHadisByTitle read records back with queryHelper. loadJSONFromAsset returns the same asset as
 * raw text without parsing it.
 */
package com.belbezo.android.hadisarbain.manager;

import android.content.Context;

import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.common.ApplicationConstant;
import com.fenvibex.android.log.Logger;
import com.fenvibex.android.manager.Sqlite2Manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HaditsArbainManagerImpl extends Sqlite2Manager {

	private static final String DATA_TAG = "data";
	private static final String SESSION_TAG = "session";

	
	/**
	 * The JSON keys in decoded and decode are written as literals, so renaming one of these
	 * constants does not change what the parser reads.
	 */
	public static final String COLUMN_TITLE = "title"; 
	public static final String COLUMN_TEMA = "tema";
	public static final String COLUMN_TERJEMAH = "terjemah";
	public static final String COLUMN_CONTENT = "content";
	public static final String ID = "id";
	
	private Context mCtx;
	
	public HaditsArbainManagerImpl(Context context) {
		super(context, ApplicationConstant.DATABASE_NAME, ApplicationConstant.DATABASE_VERSION, HaditsArbainImpl.class);
		mCtx = context;
	}
	
	public List<HaditsArbainImpl> findHadisByTitle(String title) {
		// single quotes are doubled so the title stays inside the SQL literal
		String safeTitle = title == null ? null : title.replace("'", "''");
		// The title becomes a substring match: Umar's gives the clause title like '%Umar''s%'. A
		// null title is joined in as the text null.
		return (List<HaditsArbainImpl>) queryHelper(allColums(), COLUMN_TITLE+" like '%"+safeTitle+"%'", null,null );
	}

	public List<HaditsArbainImpl> findAllHadist() {
		return (List<HaditsArbainImpl>) queryHelper(allColums());
	}

	@Override
	public List decoded(InputStream is) throws IOException {
		List<HaditsArbainImpl> list = new ArrayList<HaditsArbainImpl>();
		BufferedReader br = new BufferedReader (
				new InputStreamReader(is,"utf-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		
		// readLine drops line endings, so each line is joined back with a newline before parsing.
		while ((line = br.readLine()) != null) {
			sb.append(line + "\n");
		}
		
		is.close();
		
		String json = sb.toString();
		
		Logger.log("jsonnya : " + json);
		
		try {
			JSONObject jObject = new JSONObject(json);
			Logger.log("jsonobject = " + jObject);
			// getBoolean throws JSONException when session is missing or not a boolean; the catch
			// below handles it and nothing is saved.
			boolean status = jObject.getBoolean(SESSION_TAG);
			
			if (status) {
				JSONArray jArray = jObject.getJSONArray(DATA_TAG);
				Logger.log("jml array = " + jArray.length());
				// Each element is saved as soon as it is parsed, so if element 3 of 10 lacks a
				// key, elements 0 to 2 are already stored when the JSONException ends the loop.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject c = jArray.getJSONObject(i);
					String id = c.getString("id");
					String content = c.getString("content");
					String tema = c.getString("tema");
					String terjemah = c.getString("terjemah");
					String title = c.getString("title");
				
					Logger.log("tema hadis = " + tema);
					HaditsArbainImpl hadis = new HaditsArbainImpl();
					// A non-numeric id makes Long.parseLong throw NumberFormatException, which
					// decoded does not catch, so it reaches the caller; decode's general catch
					// handles the same case.
					hadis.setNumber(Long.parseLong(id));
					hadis.setContent(content);
					hadis.setTema(tema);
					hadis.setTerjemah(terjemah);
					hadis.setTitle(title);
					saveEntity(hadis);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Reads the bundled asset as UTF-8, like decoded and loadJSONFromAsset.
	 */
	public List decode() {
		List<HaditsArbainImpl> list = new ArrayList<HaditsArbainImpl>();
		
		 try {
			InputStream is = mCtx.getAssets().open("json/main_content.json");
		
			BufferedReader br = new BufferedReader(
					new InputStreamReader(is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			
			String json = sb.toString();
			
			Logger.log("jsonnya : " + json);
			
			JSONObject jObject = new JSONObject(json);
			boolean status = jObject.getBoolean(SESSION_TAG);
		
			if (status) {
				JSONArray jArray = jObject.getJSONArray(DATA_TAG);
		
				for (int i = 0; i < jArray.length(); i++) {
					Logger.log("jarray = " + i);
					JSONObject c = jArray.getJSONObject(i);
					String id = c.getString("id");
					String content = c.getString("content");
					String tema = c.getString("tema");
					String terjemah = c.getString("terjemah");
					String title = c.getString("title");
					
					Logger.log("tema = " + tema);
					HaditsArbainImpl hadis = new HaditsArbainImpl();
					hadis.setNumber(Long.parseLong(id));
					hadis.setContent(content);
					hadis.setTema(tema);
					hadis.setTerjemah(terjemah);
					hadis.setTitle(title);
					saveEntity(hadis);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
			// Non-JSON failures, such as a missing asset or a non-numeric id, are logged here and
			// the method returns normally.
			Logger.log(this, "Buffer Error => Error converting result " + e.toString() );
			e.printStackTrace();
		} 
		 
		
		return list;
	}

	public String loadJSONFromAsset() throws IOException {
		String json = null;
		Logger.log("masuk sini 3");
		try {

			InputStream is = mCtx.getAssets().open("json/main_content.json");

			// The buffer is sized from available() and filled by one read call, then decoded as
			// UTF-8.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			// On IOException the method returns null instead of throwing, so callers must check
			// for null even though the signature declares IOException.
			return null;
		}
		return json;

	}

}
