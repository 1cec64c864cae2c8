/*
 * Scans the config's log directory for names shaped as prefix, underscore, eight date digits, one
 * separator, a sequence and ".xlog", then filters, optionally deletes, sorts and trims them in
 * that order. Each stage works on one shared list, so later stages see only files that survived
 * earlier ones. Date and sequence positions come from the prefix length and feed
 * LogFileComparator. Every empty outcome, including a missing config or directory, is returned as
 * null rather than an empty array.
 */
package log.file;

import android.annotation.SuppressLint;

import com.mm.mmfile.SortType;
import com.mm.mmfile.core.FileWriteConfig;

import log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Get log files info.
 */
public final class LogFiles {

    /**
     * Lists the config's log files, dropping invalid and expired ones and keeping at most maxFiles.
     */
    @SuppressLint("LogUse")
    public static
    File[] listLogFiles(FileWriteConfig config, SortType sortType, int maxDays, int maxFiles,boolean deleteIfCrossRange) {
        if (config == null){
            return null;
        }
        File logs = new File(config.getLogDir());
        if (!logs.exists() || !logs.isDirectory()){
            return null;
        }
        File[] files = logs.listFiles();
        if (files == null || files.length == 0){
            return null;
        }
        // The underscore is part of the match, so prefix "app" accepts "app_..." names but not
        // "application_..." ones.
        String prefix = config.getFilePrefix() + "_";
        List<File> logsFiles = new ArrayList<>();

        for (File f : files) {
            String name = f.getName();
            if (name.startsWith(prefix) && name.endsWith(".xlog")) {
                logsFiles.add(f);
            }
        }

        if (logsFiles.isEmpty()) {
            return null;
        }

        int dateStartIndex = prefix.length();
        // Sequence digits start after the eight date digits and one separator character: with
        // "app_" (length 4) the date occupies indices 4 to 11 and the sequence starts at 13.
        int numStartIndex = dateStartIndex+8+1;

        //跳过非法文件
        int dateSimpleBound = 8 + prefix.length();

        Iterator<File> it = logsFiles.iterator();
        while (it.hasNext()){
            File file = it.next();
            boolean valid = true;
            try {
                // A name shorter than prefix plus eight characters, or with non-numeric date
                // digits, throws here and leaves the list without being deleted from disk.
                Long.parseLong(file.getName().substring(dateStartIndex, dateSimpleBound));
            }catch (Throwable e){
                valid = false;
            }
            if (!valid){
                it.remove();
            }
        }

        //清理过期日志
        if (maxDays >= 0) {
            // The 24L forces long arithmetic so large maxDays values do not overflow int; maxDays
            // 0 keeps only files dated today or later.
            long expireTime = System.currentTimeMillis() - maxDays * 24L* 60 * 60 * 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String expireTimeStr = simpleDateFormat.format(new Date(expireTime));

            it = logsFiles.iterator();
            while (it.hasNext()) {
                File f = it.next();
                String name = f.getName();
                boolean deleted = false;
                try {
                    long fileTime = Long.parseLong(name.substring(dateStartIndex, dateSimpleBound));
                    long expire = Long.parseLong(expireTimeStr);
                    // Both values are yyyyMMdd numbers, so numeric order matches calendar order.
                    if(fileTime<expire){
                        deleted = true;
                    }
                } catch (Throwable e) {
                    deleted = true;
                    Logger.logThrowable(e);
                }
                if(deleted){
                    // Expired files always leave the result, but are removed from disk only when
                    // deleteIfCrossRange is true.
                    if (deleteIfCrossRange) {
                        try {
                            f.delete();
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }
                    it.remove();
                }
            }
        }
        //如果需要排序
        if (sortType == SortType.POSITIVE || sortType == SortType.FLASHBACK) {
            // Any other sort type leaves the list in listFiles order, and the trimming below then
            // removes from that order.
            Collections.sort(logsFiles, new LogFileComparator(dateStartIndex,dateSimpleBound,sortType,numStartIndex));
        }
        //只保留maxFiles个日志，其余删除
        if (maxFiles > 0 && logsFiles.size() > maxFiles) {
            // FLASHBACK puts newest first, so surplus entries go from the tail; e.g. 10 files with
            // maxFiles 3 delete indices 9 down to 3.
            if(sortType==SortType.FLASHBACK){
                for(int i=logsFiles.size()-1;i>=maxFiles;i--){
                    File f=logsFiles.get(i);
                    try{
                        f.delete();
                    }catch (Exception e){

                        Logger.logThrowable(e);
                    }
                    logsFiles.remove(i);
                }
            }else{
                // Otherwise the first size minus maxFiles entries are deleted, the oldest under
                // POSITIVE; trimming deletes from disk regardless of deleteIfCrossRange.
                Iterator<File> iterator = logsFiles.iterator();
                int deletedItemCount = logsFiles.size() - maxFiles;
                for (int i = 0; i < deletedItemCount; i++) {
                    File f = iterator.next();
                    try{
                        f.delete();
                    }catch (Exception e){
                        Logger.logThrowable(e);
                    }
                    iterator.remove();
                }
            }

        }

        if (logsFiles.isEmpty()) {
            return null;
        }
        File[] ret = new File[logsFiles.size()];
        logsFiles.toArray(ret);
        return ret;
    }
}
