/*
 * Shows captured log events in a table panel backed by a TopteaLogDataModel; appendLog stores an
 * event only while needLog is true, and reset and getException delegate to the model.
 */
package com.ai.toptea.itsm_helper.log;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaTablePanel;

import org.apache.log4j.spi.LoggingEvent;

public class TopteaLogPanel extends TopteaTablePanel
{

  public TopteaLogPanel()
  {
    super("调用日志");
  }

  /**
   * Shared instance returned by instance() and used by ComponentAppender's default constructor; it
   * is created when the class is loaded.
   */
  private static TopteaLogPanel inst = new TopteaLogPanel();
  TopteaLogDataModel dataModel = new TopteaLogDataModel();

  @Override
  public void init()
  {
    try
    {
      setModel(dataModel);
       
      super.init();
      
      
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }

  }


  public static TopteaLogPanel instance()
  {
    return inst;
  }


  public void appendLog(LoggingEvent event)
  {
    
    if (this.isNeedLog())
    {
      dataModel.appendLog(event);
    }
  }

  @Override
  public void reset()
  {
    dataModel.reset();
  }

  /**
   * Starts false, so incoming events are dropped until setNeedLog(true) is called.
   */
  boolean needLog = false;

  public boolean isNeedLog()
  {
    return needLog;
  }

  public void setNeedLog(boolean needLog)
  {
    this.needLog = needLog;
  }

  public String getException()
  {
    return dataModel.getException();
  }

}
