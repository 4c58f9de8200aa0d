package ${packageCode}.dao.interfaces;

import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import ${packageCode}.bean.BO${table.tableJavaName}Bean;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * ${table.tableName}DAO
 */
public interface I${table.tableJavaName}DAO {

	/**
	 * 通用的查询方法
	 */
	public List<BO${table.tableJavaName}Bean> query(QueryConditonHolder holder, String aliasTableName) throws Exception;

	public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception;//返回json格式

	public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception;
	
	/////////////////////////////////////////////////////////
	/////////////////增加、更新、删除、获取新ID///////////
	/////////////////////////////////////////////////////////
	public void insert(BO${table.tableJavaName}Bean bean, String aliasTableName) throws Exception;
	public void insert(List<BO${table.tableJavaName}Bean> datas, String aliasTableName) throws Exception;
	public void update(BO${table.tableJavaName}Bean data, QueryConditonHolder holder, String aliasTableName) throws Exception;
	public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception;
	public long getNewId(String aliasTableName) throws Exception;// 返回新生成的id
}
