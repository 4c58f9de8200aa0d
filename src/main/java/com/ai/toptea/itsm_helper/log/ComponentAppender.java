/*
 * Routes log4j events into a Swing log panel: append passes each event to a TopteaLogPanel, which
 * is the shared instance unless one is given, and reset and close clear that panel's stored
 * events. The static getAppender helpers look up an already configured appender by name.
 */
package com.ai.toptea.itsm_helper.log;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class ComponentAppender extends AppenderSkeleton
{

  public static Appender getAppender(String appenderName)
  {
    return getAppender(appenderName, null);
  }

  /**
   * Checks the logger named categoryName first. It falls back to the root logger when no category
   * is given or that logger has no appender of that name, and returns null if neither has one.
   */
  public static Appender getAppender(String appenderName, String categoryName)
  {
    Appender result = null;
    if (categoryName != null)
    {
      Logger category = Logger.getLogger(categoryName);
      if (category != null)
      {
        result = category.getAppender(appenderName);
      }
    }
    if (result == null)
    {
      Logger root = Logger.getRootLogger();
      result = root.getAppender(appenderName);
    }
    return result;
  }

  public ComponentAppender()
  {
    this(TopteaLogPanel.instance());
  }

  public ComponentAppender(TopteaLogPanel comp)
  {
    this(comp, 1);
  }

//一次最大多少日志
  public ComponentAppender(TopteaLogPanel comp, int maxEntries)
  {
    setComponent(comp);
  }

  protected TopteaLogPanel comp;

  public TopteaLogPanel getComponent()
  {
    return comp;
  }

  public void setComponent(TopteaLogPanel comp)
  {
    this.comp = comp;
  }

  @Override
  public boolean requiresLayout()
  {
    return true;
  }

  @Override
  public void append(LoggingEvent event)
  {
    comp.appendLog(event);
  }

  public void reset()
  {
    comp.reset();
  }

  @Override
  public void close()
  {
    reset();
  }

}
