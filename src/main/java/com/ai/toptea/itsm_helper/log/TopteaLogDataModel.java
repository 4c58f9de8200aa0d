/*
 * Holds captured log4j events as the rows of a Swing table, with columns taken from the field
 * definitions listed under the "调用日志" key. getValueAt picks each cell's content by matching the
 * column's definition against LogFieldEnum constants. Elapsed times are measured from beginTime,
 * which the constructor and reset both set to the current time.
 */
package com.ai.toptea.itsm_helper.log;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.enumdef.EnumsUtils;
import com.ai.toptea.itsm_helper.enumdef.LogFieldEnum;
import com.ai.toptea.itsm_helper.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;

public class TopteaLogDataModel extends AbstractTableModel
{

  private static final long serialVersionUID = 1L;

  private List<EnumDefine> fields = new ArrayList<EnumDefine>();
  private List<LoggingEvent> events = new ArrayList<LoggingEvent>();
  

  private long beginTime = 0;
  public TopteaLogDataModel()
  {
    beginTime = System.currentTimeMillis();
    fields=EnumsUtils.getEnumList("调用日志");
  }

  @Override
  public int getRowCount()
  {
    return events.size();
  }

  @Override
  public int getColumnCount()
  {
    return fields.size();
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    return fields.get(columnIndex).getDesc();
  }
  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rowIndex>=events.size())
      return null;
    if (columnIndex>=fields.size())
      return null;
    LoggingEvent event = events.get(rowIndex);
    LocationInfo locInfo =event.getLocationInformation();
    EnumDefine fieldDef=fields.get(columnIndex);
    
    // A column definition that matches none of these constants shows an empty string; FILE_NAME
    // joins the file and line, as in "Foo.java:42".
    if (fieldDef.equals(LogFieldEnum.FILE_NAME))
    {
      return locInfo.getFileName()+":"+locInfo.getLineNumber();      
    }
    else if (fieldDef.equals(LogFieldEnum.LOG_LEVEL))
    {
      return event.getLevel();
    }
    else if (fieldDef.equals(LogFieldEnum.MESSAGE))
    {
      return event.getRenderedMessage();
    }
    else if (fieldDef.equals(LogFieldEnum.USED_TIME))
    {
      // Milliseconds since construction or the last reset; an event stamped 1500 ms after
      // beginTime shows 1500.
      return event.timeStamp-beginTime;
    }
    else if (fieldDef.equals(LogFieldEnum.LOG_TIME))
    {
      return Utils.dateToStamp(event.timeStamp);
    }
    return "";
  }

  public void appendLog(LoggingEvent event)
  {
    events.add(event);
  }
  public void reset()
  {
    // Clearing the rows and restarting beginTime together keeps USED_TIME measured from the reset
    // for every event shown.
    events.clear();
    this.beginTime= System.currentTimeMillis();
  }

  public String getException()
  {
    // Concatenates the stack-trace lines of each event that carries a throwable, in event order,
    // with no separator between lines; returns an empty string when no event has one.
    StringBuffer sb=new StringBuffer();
    for (LoggingEvent loggingEvent : events)
    {
      if (loggingEvent.getThrowableInformation()!=null)
      {
        for (String line : loggingEvent.getThrowableInformation().getThrowableStrRep())
        {
          sb.append(line);
        }
      }
      
    }
    return sb.toString();
  }


}
