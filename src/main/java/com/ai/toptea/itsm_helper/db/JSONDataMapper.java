/*
 * Turns each JDBC row into a DataContainer keyed by Utils.transferKey of each column name; every
 * value it reads is also recorded in the field set.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.util.Utils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.springframework.jdbc.core.RowMapper;

/**
 * 用于json结果
 *
 */

@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONDataMapper implements RowMapper<DataContainer> {

    @Override
    public DataContainer mapRow(ResultSet rs, int rowNum) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        DataContainer bean = new DataContainer();

        // JDBC numbers columns from 1, so the loop runs from 1 up to the column count inclusive.
        for (int i = 1; i < rsmd.getColumnCount() + 1; ++i) {

            String code = rsmd.getColumnName(i);
            int type = rsmd.getColumnType(i);

            // 格式不符合要求的,丢弃
            if (type == Types.NULL) {
                continue;
            }

            String javaName = Utils.transferKey(code);
            // Every type other than INTEGER and TIMESTAMP is read as a string.
            if (type == Types.INTEGER) {
                // getInt returns 0 for SQL NULL, so a null integer column arrives as 0 rather than
                // null.
                int intVal = rs.getInt(code);
                bean.set(javaName, intVal);
            } else if (type == Types.TIMESTAMP) {
                bean.set(javaName, rs.getTimestamp(code));
            } else {
                bean.set(javaName, rs.getString(code));
            }
        }

        return bean;
    }

}
