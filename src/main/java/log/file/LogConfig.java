/*
 * Copies the upload listener, enabled flag and interval from a Builder whose public fields callers
 * set before passing it to the constructor.
 */
package log.file;

import com.cosmos.photon.push.LogUploadListener;

/**
 * 日志配置
 */
public final class LogConfig {

    public LogUploadListener logUploader;
    public boolean enabled;
    public long intervalSeconds;

    public LogConfig(Builder builder) {
        this.logUploader = builder.logUploader;
        this.enabled = builder.enabled;
        this.intervalSeconds = builder.intervalSeconds;
    }


   /**
    * Defaults are enabled true and 15*60 = 900 seconds; logUploader stays null unless set.
    */
   public static final class  Builder {

        public boolean enabled=true;
        public long intervalSeconds=15*60L;
        public LogUploadListener logUploader;
    }



}
