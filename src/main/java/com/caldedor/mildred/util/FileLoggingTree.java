/*
 * Routes Timber log calls into a rolling log file through SLF4J backed by logback. The constructor
 * rebuilds the logback context, attaches a size-triggered rolling file appender to the root
 * logger, and then obtains the class logger that log() writes to. log() depends on that logger
 * having been set. Messages go out as tag and message at a level chosen from the Android priority.
 */
package com.caldedor.mildred.util;

import android.content.Context;
import android.util.Log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.caldedor.mildred.HIApplication;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {

   private Logger mLogger;

   public FileLoggingTree(Context context) {
      configureLoopback(context);
   }

   private void configureLoopback(Context context) {
      LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
      // Resetting drops any appenders and configuration already in this logger context, so the
      // appender built below starts as the only one.
      loggerContext.reset();

      RollingFileAppender rollingFileAppender = new RollingFileAppender();
      rollingFileAppender.setContext(loggerContext);

      File logDir = new File(context.getFilesDir(), "logs");
      File logFile = new File(logDir, "app.log");
      rollingFileAppender.setFile(logFile.getAbsolutePath());

      FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
      rollingPolicy.setContext(loggerContext);
      // With indexes 1 to 3, a rollover renames app.log to app.1.log and shifts older archives up,
      // so at most three archives plus the live file are kept.
      rollingPolicy.setMinIndex(1);
      rollingPolicy.setMaxIndex(3);
      // The policy needs its parent appender before start() so that it knows which active file to
      // rename.
      rollingPolicy.setParent(rollingFileAppender);
      rollingPolicy.setFileNamePattern(logDir.getAbsolutePath() + File.separator + "app.%i.log");
      rollingPolicy.start();

      SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy();
      // Rollover is triggered once the active file exceeds 5MB.
      triggeringPolicy.setMaxFileSize("5MB");
      triggeringPolicy.start();

      PatternLayoutEncoder encoder = new PatternLayoutEncoder();
      encoder.setContext(loggerContext);
      // Each line holds a timestamp with milliseconds, the thread, the level padded to five
      // characters, the logger name shortened toward 36 characters, and the message.
      encoder.setPattern("%d{yyyy-MM-dd'T'HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
      encoder.start();

      rollingFileAppender.setEncoder(encoder);
      rollingFileAppender.setRollingPolicy(rollingPolicy);
      rollingFileAppender.setTriggeringPolicy(triggeringPolicy);

      // The encoder and both policies are started and attached before the appender itself is
      // started.
      rollingFileAppender.start();
      ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger)LoggerFactory.getLogger("ROOT");
      rootLogger.addAppender(rollingFileAppender);

      // Events from this logger reach the root logger's file appender through additivity.
      mLogger = LoggerFactory.getLogger(FileLoggingTree.class);

      // Prints logback's internal status messages, which shows whether the setup above succeeded.
      StatusPrinter.print(loggerContext);
   }

   @Override
   protected void log(int priority, String tag, String message, Throwable t) {
      // For example, tag Net and message timeout are written as "Net: timeout".
      String messageToLog = tag + ": " + message;
      switch (priority) {
         case Log.VERBOSE:
            // Verbose is written at debug level, and only while the HIApplication flag is on;
            // ASSERT and other priorities fall to default and are dropped.
            if(HIApplication.VERBOSE_LOGGING)
               mLogger.debug(messageToLog);
            break;
         case Log.DEBUG:
            mLogger.debug(messageToLog);
            break;
         case Log.INFO:
            mLogger.info(messageToLog);
            break;
         case Log.WARN:
            mLogger.warn(messageToLog);
            break;
         case Log.ERROR:
            mLogger.error(messageToLog);
            break;
         default:
            break;
      }
   }
}
