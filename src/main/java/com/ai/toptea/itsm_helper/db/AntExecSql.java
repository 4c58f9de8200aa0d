/*
 * Runs the SQL script snmp/test.sql through an Ant SQLExec task taken from the application
 * context. It stops on the first error and prints the results to snmp/sql.out.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.SQLExec;
import org.apache.tools.ant.types.EnumeratedAttribute;

public class AntExecSql {
	public static void main(String[] args){
		SQLExec sqlExec = (SQLExec)ContextUtil.getBean("sqlExec");
		sqlExec.setSrc(new File("snmp/test.sql"));
		sqlExec.setOnerror((SQLExec.OnError) EnumeratedAttribute.getInstance(SQLExec.OnError.class, "abort"));
		sqlExec.setPrint(true);
		sqlExec.setOutput(new File("snmp/sql.out"));
	
		// An Ant task needs a Project set before execute is called.
		sqlExec.setProject(new Project());
		sqlExec.execute();
	}
}
