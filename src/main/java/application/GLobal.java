/*
 * Holds process-wide state in static fields: a path string read from a local file when the class
 * loads, one shared single-thread executor, an ordered list of four category names and a map from
 * each name to its tagline. One instance is created in a static initializer and returned by me();
 * it carries an integer progress property that UI code can bind to, and shutdown() stops the
 * shared executor.
 */
package application;

import com.google.common.collect.Lists;
import com.web.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class GLobal {

    public static String user_dir = StringUtils.readFile("d:/h4local.txt");
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ArrayList<String> typeRev = new ArrayList<String>(10);
    public static HashMap<String, String> typeRevDesc = new HashMap<String, String>(10);

    static {
        // Replaces the list created above, so the order of typeRev is the order given here, and
        // each name also keys an entry in typeRevDesc.
        typeRev = Lists.newArrayList("图片系统卷", "视频系统卷", "漫画系列卷", "演员系列卷");
        typeRevDesc.put("图片系统卷", "能拨动你心弦的，能撞击你灵魂的");
        typeRevDesc.put("视频系统卷", "感觉只是近咫尺，魂牵梦绕在心间");
        typeRevDesc.put("漫画系列卷", "疯狂的思维，天马行空的姿态");
        typeRevDesc.put("演员系列卷", "柔美醇厚，回味无穷");
    }

    private IntegerProperty progress = new SimpleIntegerProperty(0);

    public IntegerProperty getProgress() {
        return progress;
    }

    public void setProgress(IntegerProperty progress) {
        this.progress = progress;
    }

    public static final GLobal me() {
        return instance;
    }

    private static GLobal instance;

    static {
        instance = new GLobal();
    }

    public static void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
