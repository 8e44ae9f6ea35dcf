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

import timber.log.Timber$DebugTree;

public class FileLoggingTree extends Timber$DebugTree {

   private Logger mLogger;

   public FileLoggingTree(Context context) {
      configureLoopback(context);
   }

   private void configureLoopback(Context context) {
      LoggerContext loggerContext = (LoggerContext) LoggerFactory.b();
      // Resets the logging context first so building this tree again does not stack appenders.
      loggerContext.d();

      RollingFileAppender rollingFileAppender = new RollingFileAppender();
      rollingFileAppender.a(loggerContext);

      File logDir = new File(context.getFilesDir(), "logs");
      File logFile = new File(logDir, "app.log");
      rollingFileAppender.b(logFile.getAbsolutePath());

      FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
      rollingPolicy.a(loggerContext);
      // Rolled files run from index 1 to 3, so at most three old logs are kept beside app.log.
      rollingPolicy.a(1);
      rollingPolicy.a(3);
      rollingPolicy.a(rollingFileAppender);
      // Rolled files are named app.1.log to app.3.log inside the same logs directory.
      rollingPolicy.a(logDir.getAbsolutePath() + File.separator + "app.%i.log");
      rollingPolicy.f();

      SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy();
      // The active file rolls over once it passes 5MB, giving about 20MB of logs in total.
      triggeringPolicy.a("5MB");
      triggeringPolicy.f();

      PatternLayoutEncoder encoder = new PatternLayoutEncoder();
      encoder.a(loggerContext);
      encoder.a("%d{yyyy-MM-dd'T'HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
      encoder.f();

      rollingFileAppender.a(encoder);
      rollingFileAppender.a(rollingPolicy);
      rollingFileAppender.a(triggeringPolicy);

      // The appender starts only after its encoder and policies are attached.
      rollingFileAppender.f();
      ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger)LoggerFactory.a("ROOT");
      rootLogger.a(rollingFileAppender);

      mLogger = LoggerFactory.a(FileLoggingTree.class);

      StatusPrinter.b(loggerContext);
   }

   @Override
   protected void log(int priority, String tag, String message, Throwable t) {
      // The tag is folded into the text, and the throwable is not written to the file.
      String messageToLog = tag + ": " + message;
      switch (priority) {
         case Log.VERBOSE:
            // Verbose output is written only when VERBOSE_LOGGING is on; debug and verbose share a
            // level.
            if(HIApplication.VERBOSE_LOGGING)
               mLogger.c(messageToLog);
            break;
         case Log.DEBUG:
            mLogger.c(messageToLog);
            break;
         case Log.INFO:
            mLogger.e(messageToLog);
            break;
         case Log.WARN:
            mLogger.f(messageToLog);
            break;
         case Log.ERROR:
            mLogger.d(messageToLog);
            break;
         default:
            break;
      }
   }
}
