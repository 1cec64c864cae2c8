/*
 * Orders log files by a number cut from each name, ascending for SortType.POSITIVE and descending
 * for any other type, breaking ties with a second number running from seqStart up to ".xlog";
 * LogFiles supplies the positions of its naming scheme.
 */
package log.file;

import com.mm.mmfile.SortType;

import log.Logger;

import java.io.File;
import java.util.Comparator;

/**
 * 比较方法
 */
public final class LogFileComparator implements Comparator<File> {

    public final int timeStart;
    public final int timeEnd;
    public final SortType sortType;
    public final int seqStart;

    public LogFileComparator(final int timeStart, final int timeEnd,final SortType sortType,final int seqStart) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.sortType =sortType;
        this.seqStart=seqStart;
    }

    @Override
    public int compare(File o1, File o2) {
        String o1File = o1.getName();
        String o2File = o2.getName();

        long o1Time = 0, o2Time = 0;
        try {
            o1Time = Long.parseLong(o1File.substring(timeStart, timeEnd));
            o2Time = Long.parseLong(o2File.substring(timeStart, timeEnd));
        } catch (Throwable e) {
            Logger.logThrowable(e);
            // A name too short or with non-digits in the time slice makes the pair compare equal
            // instead of throwing out of the sort.
            return 0;
        }
        long ret=0;
        if(sortType== SortType.POSITIVE){
            ret=(o1Time-o2Time);
        }else{
            ret=(o2Time-o1Time);
        }
        if(ret==0){
            //再次比较
            try{
                int l1=o1File.indexOf(".xlog");
                int l2=o2File.indexOf(".xlog");
                // A missing ".xlog" gives index -1, and a sequence slice that would be empty or
                // reversed counts as 0; e.g. equal time digits with sequences 2 and 5 give -3 when
                // ascending.
                int o1Seq=seqStart>=l1?0:Integer.parseInt(o1File.substring(seqStart,l1));
                int o2Seq=seqStart>=l2?0:Integer.parseInt(o2File.substring(seqStart,l2));
                if(sortType== SortType.POSITIVE){
                    //正向
                    ret=o1Seq-o2Seq;
                }else{
                    ret=o2Seq-o1Seq;
                }
            }catch (Exception e){
                Logger.logThrowable(e);
            }
        }
        return (int)ret;
    }
}
