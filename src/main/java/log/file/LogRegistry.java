/*
 * Process-wide static holders: a raw-typed cache map and a set of WriteSession objects.
 */
package log.file;

import java.util.HashMap;
import java.util.HashSet;

public final class LogRegistry {


    public static HashMap cache=new HashMap();
    public static HashSet<WriteSession> configs=new HashSet<>();

}
