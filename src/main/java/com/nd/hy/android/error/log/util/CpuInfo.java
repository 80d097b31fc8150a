/*
 * Reads the aggregate cpu line of /proc/stat and this process's own stat line, and turns their
 * tick counters into percentages of the ticks that passed since the previous call. The three
 * static counters are shared state, and getCpuUsage is synchronized so that reading and replacing
 * them is one step.
 */
package com.nd.hy.android.error.log.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use in percent since the previous call (since boot on the first): the device's and this
 * process's, from /proc. {0, 0} where /proc can't be read.
 */
public final class CpuInfo {

    /**
     * Device tick total, idle ticks and process ticks seen by the last successful call; all start
     * at zero.
     */
    private static long lastTotal;
    private static long lastIdle;
    private static long lastProcess;

    private CpuInfo() {
    }

    public static synchronized int[] getCpuUsage() {
        try {
            // Index 0 is the "cpu" label, so index 4 is the idle count and the loop sums the
            // fields from index 1 on.
            String[] cpu = firstLine("/proc/stat").trim().split("\\s+");
            long idle = Long.parseLong(cpu[4]);
            long total = 0;
            for (int i = 1; i < cpu.length; i++) {
                total += Long.parseLong(cpu[i]);
            }
            String stat = firstLine("/proc/self/stat");
            // Splitting after the last ')' skips the command name, which may hold spaces; index 0
            // is then the state field, so indexes 11 and 12 are utime and stime.
            String[] times = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
            long process = Long.parseLong(times[11]) + Long.parseLong(times[12]);
            long elapsed = total - lastTotal;
            // Example: 200 ticks passed with idle up 150 and process up 20, giving {25, 10};
            // elapsed 0 would divide by zero.
            int[] usage = elapsed <= 0 ? new int[]{0, 0} : new int[]{
                    (int) (100 * (elapsed - (idle - lastIdle)) / elapsed), (int) (100 * (process - lastProcess) / elapsed)};
            lastTotal = total;
            lastIdle = idle;
            lastProcess = process;
            return usage;
        } catch (IOException | RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private static String firstLine(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
