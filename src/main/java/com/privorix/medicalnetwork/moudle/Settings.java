/*
 * Stores login credentials and several order-form values in the app's private SharedPreferences
 * file named by name, reached through one eagerly created instance. Every getter and setter looks
 * the file up again through AppController's application context, so the object caches nothing and
 * each call sees the latest committed value. Every setter uses commit(), which writes to disk
 * before returning. Username and password read back as an empty string when absent, while city and
 * the later fields read back as null.
 */
package com.privorix.medicalnetwork.moudle;

import android.content.Context;
import android.content.SharedPreferences;

import com.privorix.medicalnetwork.AppController;

public class Settings {
	 /**
	  * Preferences file name shared by every method here; changing it makes all previously saved
	  * values unreachable.
	  */
	 public static final String name="_setting";
	private static Settings ourInstance = new Settings();

	public static Settings getInstance() {
		return ourInstance;
	}

	private Settings() {

	}


	/**
	 * Writes both keys through one editor so they are committed together, unlike the single-key
	 * setters below.
	 */
	public void commit(String username,String password){
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		spf.edit().putString("username",username).putString("password",password).commit();
	}
	public String getUsername() {
		return AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).getString("username", "");
	}

	public void setUsername(String username) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		spf.edit().putString("username",username).commit();
	}

	public String getPassword() {
		return AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).getString("password", "");
	}

	public void setPassword(String password) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		spf.edit().putString("password",password).commit();
	}

	public void setCity(String city) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		spf.edit().putString("cityName",city).commit();
	}

	public String getCity() {
		return AppController.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).getString("cityName", null);
	}

	/**
	 * Packs both values into one entry joined by '#': id "2" and name "abc" are stored as "2#abc".
	 */
	public void setSongHuoFS(String id,String name) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		spf.edit().putString("SongHuoFS",id+"#"+name).commit();
	}

	/**
	 * Splits the entry on '#' back into {id, name}, or returns null when nothing was saved;
	 * String.split drops a trailing empty part, so "2#" yields just {"2"}, and a '#' inside name
	 * yields more than two parts.
	 */
	public String[] getSongHuoFS() {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		return spf.getString("SongHuoFS",null)!=null?spf.getString("SongHuoFS",null).split("#"):null;
	}

	public void setBeizhu(String beizhu) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		spf.edit().putString("beizhu",beizhu).commit();
	}

	/**
	 * Yields the stored remark, or null when the key is absent; getSongHuoTime and getFaPiao
	 * follow the same pattern.
	 */
	public String getBeizhu() {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		return spf.getString("beizhu",null)!=null?spf.getString("beizhu",null):null;
	}

	public void setSongHuoTime(String songHuoTime) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		spf.edit().putString("songhuotime",songHuoTime).commit();
	}

	public String getSongHuoTime() {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		return spf.getString("songhuotime",null)!=null?spf.getString("songhuotime",null):null;
	}

	public void setFaPiao(String faPiao) {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		spf.edit().putString("fapiao",faPiao).commit();
	}

	public String getFaPiao() {
		SharedPreferences spf=AppController.getInstance().getApplicationContext().getSharedPreferences(Settings.name, Context.MODE_PRIVATE);
		return spf.getString("fapiao",null)!=null?spf.getString("fapiao",null):null;
	}

}
