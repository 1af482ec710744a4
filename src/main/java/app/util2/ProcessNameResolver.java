/*
 * Returns the current process name and keeps it in static fields. On API 28 and above the platform
 * call supplies it. Below that, the pid is looked up once and its /proc command line is read. A
 * failed read leaves the cached name null, so each later call tries again.
 */
package app.util2;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import app.common.Checks;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessNameResolver {
    private static int cachedPid;
    private static String cachedProcessName;

    public static String getProcessName() {
        if (cachedProcessName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cachedProcessName = Application.getProcessName();
            } else {
                // The pid is cached separately, and 0 marks it as not yet read.
                int pid = cachedPid;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    cachedPid = pid;
                }
                String processName = null;
                if (pid > 0) {
                    // Before API 28 the name is read from the process's command line.
                    BufferedReader bufferedReader = null;
                    try {
                        String path = "/proc/" + pid + "/cmdline";
                        // Disk reads are allowed only while the file is opened. The previous
                        // policy comes back in finally, so readLine runs under the caller's own
                        // policy.
                        StrictMode.ThreadPolicy threadPolicyAllowThreadDiskReads = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskReads);
                        }
                        String line = bufferedReader.readLine();
                        Checks.checkNotNull(line);
                        // trim removes leading and trailing characters at or below U+0020, which
                        // includes the NUL bytes that end each argument in cmdline.
                        processName = line.trim();
                    } catch (IOException unused) {
                        // the process name stays unknown
                    } finally {
                        IoUtil.closeQuietly(bufferedReader);
                    }
                }
                cachedProcessName = processName;
            }
        }
        return cachedProcessName;
    }
}
