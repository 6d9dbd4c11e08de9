/*
 * Stores and reads VoiceInfo records in the SQLite table named by TABLE_NAME, using a database
 * handle supplied by the caller. setContentValues maps a record onto the six columns for
 * insertion, and setAttribute maps a cursor row back into a record. The two finders filter rows by
 * pck, or by both pck and tag. The handle is never opened or closed here, so the caller owns its
 * lifetime.
 */
package com.privorix.medicalnetwork.data.renzhibean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VoiceDao {
	private SQLiteDatabase db = null;
	/**
	 * Public, static and not final, so any code can reassign it, and every statement below uses
	 * whatever value it holds at call time.
	 */
	public static String TABLE_NAME = "ROBY_TABLE_VOICE";

	public VoiceDao(SQLiteDatabase db) {
		this.db = db;
	}

	private ContentValues setContentValues(VoiceInfo voiceInfo) {
		ContentValues cValues = new ContentValues();
		cValues.put("_id", voiceInfo.getId());
		cValues.put("tag", voiceInfo.getTag());
		cValues.put("keyword", voiceInfo.getKeyword());
		cValues.put("action", voiceInfo.getAction());
		cValues.put("pck", voiceInfo.getPck());
		cValues.put("ctime", voiceInfo.getCtime());
		return cValues;
	}

	/**
	 * Columns are looked up by name, so their order in the table does not matter. Every value,
	 * including _id and ctime, is read as a string.
	 */
	private VoiceInfo setAttribute(Cursor cursor) {
		int index = cursor.getColumnIndex("_id");
		VoiceInfo vInfo = new VoiceInfo();
		vInfo.setId(cursor.getString(index));
		vInfo.setTag(cursor.getString(cursor.getColumnIndex("tag")));
		vInfo.setAction(cursor.getString(cursor.getColumnIndex("action")));
		vInfo.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
		vInfo.setPck(cursor.getString(cursor.getColumnIndex("pck")));
		vInfo.setCtime(cursor.getString(cursor.getColumnIndex("ctime")));
		return vInfo;
	}

	public VoiceInfo addVoice(VoiceInfo vInfo) {
		ContentValues cValues = this.setContentValues(vInfo);
		// The row id returned by insert is dropped, and the method hands back the same object it
		// was given.
		db.insert(TABLE_NAME, null, cValues);
		return vInfo;
	}

	public List<VoiceInfo> deleteVoice(List<VoiceInfo> voiceInfoList) {
		StringBuffer bf = new StringBuffer();
		int length = voiceInfoList.size();
		for (VoiceInfo voiceInfo : voiceInfoList) {
			// quote characters are doubled so the id stays a single SQL literal
			bf.append("'").append(String.valueOf(voiceInfo.getId()).replace("'", "''")).append("'");
			// length counts the ids still to be written, so a comma follows every id except the
			// last. For ids a, b and c the list becomes 'a','b','c'.
			if (length > 1) {
				bf.append(",");
				length -= 1;
			}
		}
		db.delete(TABLE_NAME, "_id in (" + bf.toString() + ")", null);
		return voiceInfoList;
	}

	public void deleteAll() {
		db.delete(TABLE_NAME, null, null);
	}

	public List<VoiceInfo> findAll(String pck) {
		List<VoiceInfo> vInfos = new ArrayList<VoiceInfo>();
		// pck is bound as a query argument rather than concatenated into the SQL. Each matching
		// row becomes one VoiceInfo, and no match yields an empty list.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where pck=?", new String[] { pck });
		while (cursor.moveToNext()) {
			VoiceInfo info = this.setAttribute(cursor);
			vInfos.add(info);
		}
		cursor.close();
		return vInfos;
	}

	public List<VoiceInfo> findAllByPckAndTag(String pck, String tag) {
		List<VoiceInfo> vInfos = new ArrayList<VoiceInfo>();
		// Both filters must match. The values are bound in the same order as the two placeholders.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where pck=? and tag=?", new String[] { pck, tag });
		while (cursor.moveToNext()) {
			VoiceInfo info = this.setAttribute(cursor);
			vInfos.add(info);
		}
		cursor.close();
		return vInfos;
	}
}
