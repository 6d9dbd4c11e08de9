/*
 * Stores a four-level address tree (province, city, area, street) in SQLite, where each child
 * row's f_id holds the parent's own id (p_id, c_id or a_id). The instance insert methods fill the
 * tables through this helper's writable database, one transaction per call. The static getters
 * instead open ydyaddress.db by path, so they see those rows only when the helper was built with
 * that same name. Reading one level and passing a chosen row's id as fid to the next getter walks
 * down the tree.
 */
package com.privorix.medicalnetwork.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager extends SQLiteOpenHelper
{   
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to choose between
	 * onCreate and onUpgrade.
	 */
	private static final int version = 1 ;
	/**
	 * name is the file under the app's database directory; the static getters hard-code
	 * ydyaddress.db.
	 */
	public DataBaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		super(context, name, factory, version);
	}
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // _id is only a local row key; the ids callers use are p_id, c_id, a_id and s_id, and f_id
        // in the lower three tables points at the parent's id, not its _id.
        db.execSQL("create table province (_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR not null,p_id INTEGER, pinyin VARCHAR, sort_seq INTEGER)");
    	db.execSQL("create table city     (_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR not null,c_id INTEGER,f_id INTEGER, pinyin VARCHAR, zip_cd VARCHAR, sort_seq INTEGER)");
    	db.execSQL("create table area     (_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR not null,a_id INTEGER,f_id INTEGER, pinyin VARCHAR, zip_cd VARCHAR, sort_seq INTEGER)");
    	db.execSQL("create table street   (_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR not null,s_id INTEGER,f_id INTEGER, pinyin VARCHAR, zip_cd VARCHAR, sort_seq INTEGER)");
    	db.execSQL("create table log_table (_id INTEGER  PRIMARY KEY AUTOINCREMENT,table_name VARCHAR not null,add_date DATETIME, add_id VARCHAR,upd_date DATETIME, upd_id VARCHAR)");
    	
    }
    //get province list
    public static List<Prov> getProvinceList(Context context){
		List<Prov> list=new ArrayList<Prov>();
		Prov p=null;
		// Opening by path bypasses this helper, so onCreate is not run here and the tables must
		// already exist in the file.
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ydyaddress.db").getAbsolutePath(), null) ;
		
		if(db.isOpen()){
			// Rows are sorted on the romanized pinyin text; in SQLite a null pinyin sorts first.
			String sql="select * from province order by pinyin";
			Cursor cursor=db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				p=new Prov();
				p.setId(cursor.getInt(cursor.getColumnIndex("p_id")));
				p.setName(cursor.getString(cursor.getColumnIndex("name")));
				p.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				list.add(p);
			}
			db.close();
		}
		return list;
	}
    //get city list
	public static List<City> getCityList(Context context,String fid){
		List<City> list=new ArrayList<City>();
		City c=null;
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ydyaddress.db").getAbsolutePath(), null) ;
		
		if(db.isOpen()){
			// fid is bound as text, but f_id has INTEGER affinity, so SQLite converts a numeric
			// string before comparing: fid "11" matches cities inserted with provId 11. A fid that
			// matches nothing gives an empty list.
			String sql="select * from city where f_id=? order by pinyin";
			Cursor cursor=db.rawQuery(sql, new String[] { fid });
			while(cursor.moveToNext()){
				c=new City();
				c.setId(cursor.getInt(cursor.getColumnIndex("c_id")));
				c.setName(cursor.getString(cursor.getColumnIndex("name")));
				c.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				list.add(c);
			}
			db.close();
		}
		return list;
	}
	//get area list
	public static List<Dist> getAreaList(Context context,String fid){
		List<Dist> list=new ArrayList<Dist>();
		Dist d=null;
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ydyaddress.db").getAbsolutePath(), null) ;
		
		if(db.isOpen()){
			// Same pattern one level down: fid is a city's c_id, and each area's a_id is the fid
			// for getStreetList.
			String sql="select * from area where f_id=? order by pinyin";
			Cursor cursor=db.rawQuery(sql,new String[] { fid });
			while(cursor.moveToNext()){
				d=new Dist();
				d.setId(cursor.getInt(cursor.getColumnIndex("a_id")));
				d.setName(cursor.getString(cursor.getColumnIndex("name")));
				d.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				list.add(d);
			}
			db.close();
		}
		return list;
	}
	//get street list
	public static List<Street> getStreetList(Context context,String fid){
		List<Street> list=new ArrayList<Street>();
		Street s=null;
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ydyaddress.db").getAbsolutePath(), null) ;
		
		if(db.isOpen()){
			String sql="select * from street where f_id=? order by pinyin";
			Cursor cursor=db.rawQuery(sql,new String[] { fid });
			while(cursor.moveToNext()){
				s=new Street();
				s.setId(cursor.getInt(cursor.getColumnIndex("s_id")));
				s.setName(cursor.getString(cursor.getColumnIndex("name")));
				s.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				list.add(s);
			}
			db.close();
		}
		// add an other item
        s =new Street();
        s.setId(-1);
        s.setName("其他");
        list.add(s);
		return list;
	}
	
	//insert into province table
	public void insertProv(List<Prov> list){
		SQLiteDatabase db = this.getWritableDatabase() ;
		// SQLite column names are case-insensitive, so P_ID and SORT_SEQ fill p_id and sort_seq,
		// and _id takes the next AUTOINCREMENT value.
		String sql = "insert into province(name,P_ID,pinyin,SORT_SEQ) values(?,?,?,?)" ;
		if(db.isOpen()){
			db.beginTransaction();  //手动设置开始事务
			
			//使用SQL语句插入 
			SQLiteStatement stmt = db.compileStatement(sql);
			
			for(int i=0;i<list.size();i++){
				// bindString throws IllegalArgumentException on null, so every bean needs a
				// non-null name and pinyin.
				stmt.bindString(1, list.get(i).getName());
				stmt.bindLong(2, list.get(i).getId());
				stmt.bindString(3, list.get(i).getPinyin());
				stmt.bindLong(4, list.get(i).getSortSeq());
				stmt.execute();
				stmt.clearBindings();
			}
			
			db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			
			db.endTransaction(); //处理完成
			
			db.close() ;
	        
		}
	}
	//insert into city table
	public void insertCity(List<City> list){
		SQLiteDatabase db = this.getWritableDatabase() ;
		// f_id takes getProvId, the p_id that getCityList later filters on.
		String sql = "insert into city(name,c_ID,f_id,pinyin,SORT_SEQ) values(?,?,?,?,?)" ;
		if(db.isOpen()){
			db.beginTransaction();  //手动设置开始事务
			
			//使用SQL语句插入
			SQLiteStatement stmt = db.compileStatement(sql);
			
			for(int i=0;i<list.size();i++){
				
				stmt.bindString(1, list.get(i).getName());
				stmt.bindLong(2, list.get(i).getId());
				stmt.bindLong(3, list.get(i).getProvId());
				stmt.bindString(4, list.get(i).getPinyin());
				stmt.bindLong(5, list.get(i).getSortSeq());
				stmt.execute();
				stmt.clearBindings();
			}
			
			db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			
			db.endTransaction(); //处理完成
			
			db.close() ;
	        
		}
	}
	//insert into area table
	public void insertArea(List<Dist> list){
		SQLiteDatabase db = this.getWritableDatabase() ;
		String sql = "insert into area(name,a_ID,f_id,pinyin,SORT_SEQ) values(?,?,?,?,?)" ;
		if(db.isOpen()){
			db.beginTransaction();  //手动设置开始事务
			
			//使用SQL语句插入
			SQLiteStatement stmt = db.compileStatement(sql);
			
			for(int i=0;i<list.size();i++){
				stmt.bindString(1, list.get(i).getName());
				stmt.bindLong(2, list.get(i).getId());
				stmt.bindLong(3, list.get(i).getCityId());
				stmt.bindString(4, list.get(i).getPinyin());
				stmt.bindLong(5, list.get(i).getSortSeq());
				stmt.execute();
				stmt.clearBindings();
			}
			
			db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			
			db.endTransaction(); //处理完成
			
			db.close() ;
	        
		}
	}
	//insert into street table
	public void insertStreet(List<Street> list){
		SQLiteDatabase db = this.getWritableDatabase() ;
		String sql = "insert into street(name,s_ID,f_id,pinyin,SORT_SEQ) values(?,?,?,?,?)" ;
		if(db.isOpen()){
			db.beginTransaction();  //手动设置开始事务
			
			//使用SQL语句插入
			SQLiteStatement stmt = db.compileStatement(sql);
			
			for(int i=0;i<list.size();i++){
				if(list.get(i).getDistId()!=null){//skip streets without a district
					stmt.bindString(1, list.get(i).getName());
					stmt.bindLong(2, list.get(i).getId());
					// getDistId is checked against null, so it returns an object; that check keeps
					// its unboxing for bindLong from throwing.
					stmt.bindLong(3, list.get(i).getDistId());
					stmt.bindString(4, list.get(i).getPinyin());
					stmt.bindLong(5, list.get(i).getSortSeq());
					stmt.execute();
					stmt.clearBindings();
				}
			}
			
			db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			
			db.endTransaction(); //处理完成
			
			db.close() ;
	 }
   }  
    
    /**
     * Runs when the stored version is lower than version; the new table's add_date defaults to
     * local time at insert.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  
    {
    	//alter database,add shopping cart table
        db.execSQL("create table shoppingcart (_id INTEGER PRIMARY KEY AUTOINCREMENT,org_id INTEGER not null,org_name VARCHAR not null,drug_id INTEGER not null,drug_name VARCHAR not null, price double not null ,num integer  , add_date timestamp not null default (datetime('now','localtime')))");
    }
}
