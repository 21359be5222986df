/*
 * Sets up the application at startup. It starts the HTTP layer, global app state, statistics and
 * crash reporting, then opens the Room database and, on a pool thread, fills it from the bundled
 * data.json when the rubbish table is empty. The database instance is held in a static field that
 * callers reach through getAppDatabase. isDatabaseReady is a static flag that other code can poll:
 * it is false while the import runs and turns true once the table is known to hold rows or the
 * import has committed. Because onCreate calls initDataBase last, the database is built only after
 * the other services are set up.
 */
package com.taltazo.rubbish_classification;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltazo.rubbish_classification.database.AppDataBase;
import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.entity.RubbishEntity;
import com.breaktian.assemble.global.ApplicationGlobal;
import com.breaktian.assemble.threadpool.ThreadPool;
import com.breaktian.assemble.utils.JsonUtil;
import com.breaktian.assemble.utils.LogUtil;
import com.breaktian.assemble.utils.ThreadUtil;
import com.breaktian.assemble.utils.ToastUtil;
import com.breaktian.network.api.base.BaseApi;
import com.breaktian.shell.utils.AppUtil;
import com.breaktian.shell.utils.CrashReportUtil;
import com.breaktian.shell.utils.StatisticsUtil;

public class RubbishApplication extends Application {
    /**
     * Set once in initDataBase during onCreate and shared by every caller of getAppDatabase; it is
     * null before that point.
     */
    private static AppDataBase mAppDatabase;
    /**
     * Written from the pool thread by checkInsertData. It stays false if the import throws,
     * because the final assignment is then never reached.
     */
    public static boolean isDatabaseReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // BuildConfig.DEBUG is passed both to the HTTP setup and to the global debug switch, so
        // the two agree on debug mode.
        BaseApi.initHttp(this, BuildConfig.DEBUG);
        ApplicationGlobal.setDebug(BuildConfig.DEBUG);
        ApplicationGlobal.setApplication(this);
        // 统计初始化
        StatisticsUtil.init(this, AppUtil.getChannel(this), "YOUR_STATISTICS_APP_KEY");
        // 崩溃上报初始化
        CrashReportUtil.init(getApplicationContext(), "YOUR_CRASH_REPORT_APP_ID");

        initDataBase();
    }

    /**
     * Builds the database on the calling main thread, which is cheap because Room waits until
     * first use to open the file. The emptiness check and the import go to the shared thread pool
     * so that onCreate does not wait for every insert.
     */
    private void initDataBase() {
        // allowMainThreadQueries lets UI code query the table directly; without it Room throws on
        // queries made from the main thread.
        mAppDatabase = Room.databaseBuilder(getApplicationContext(), AppDataBase.class, "Rubbish.db")
                .allowMainThreadQueries()
                .build();

        ThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the import reads an asset and inserts every
                // row; the toasts it shows are posted back to the UI thread.
                checkInsertData();
            }
        });
    }

    // 数据库为空时从 assets 中的 data.json 导入数据
    private void checkInsertData() {
        RubbishDao rubbishDao = mAppDatabase.getRubbishDao();
        // The table counts as seeded only when findAll returns a non-empty list; a null DAO or a
        // null or empty list sends control to the import branch.
        if (rubbishDao != null && rubbishDao.findAll() != null && rubbishDao.findAll().size() > 0) {
            LogUtil.d("do nothing");
            isDatabaseReady = true;
        } else {
            isDatabaseReady = false;
            LogUtil.d("insert data");
            // A toast must be shown on the UI thread, so it is posted from this pool thread rather
            // than shown directly.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCenter("请稍等5s钟左右查询，正在初始化数据");
                }
            });
            // The expected JSON is a root object whose data object holds arrays under the keys "1"
            // to "4". Each element carries the fields n, a and c, which become the name, the alias
            // and the category code.
            String data = JsonUtil.getFromAssets(this, "data.json");
            JSONObject rootObject = JSONObject.parseObject(data);
            JSONObject dataObject = rootObject.getJSONObject("data");
            JSONArray array1 = dataObject.getJSONArray("1");
            JSONArray array2 = dataObject.getJSONArray("2");
            JSONArray array3 = dataObject.getJSONArray("3");
            JSONArray array4 = dataObject.getJSONArray("4");

            // All four arrays go in one transaction, so an exception or a killed process partway
            // leaves the table empty and the next start imports everything again.
            mAppDatabase.beginTransaction();
            try {
                // Each element's own c field decides the kind label, not the key of the array it
                // sits in. For example, an element with "c":"3" inside array "1" is stored with
                // the label for code 3.
                for (int i = 0; i < array1.size(); i++) {
                    JSONObject jsonObject = array1.getJSONObject(i);
                    String name = jsonObject.getString("n");
                    String alias = jsonObject.getString("a");
                    String kindCode = jsonObject.getString("c");
                    // A missing c, or a code outside 1 to 4, leaves kind as the empty string
                    // rather than null.
                    String kindName = "";
                    if ("1".equals(kindCode)) {
                        kindName = "湿垃圾";
                    } else if ("2".equals(kindCode)) {
                        kindName = "干垃圾";
                    } else if ("3".equals(kindCode)) {
                        kindName = "可回收物";
                    } else if ("4".equals(kindCode)) {
                        kindName = "有害垃圾";
                    }
                    RubbishEntity rubbishEntity = new RubbishEntity();
                    rubbishEntity.name = name;
                    rubbishEntity.alias = alias;
                    rubbishEntity.kind = kindName;
                    LogUtil.d("insert " + rubbishEntity.toString());
                    // Each insert joins the transaction begun above.
                    rubbishDao.insert(rubbishEntity);
                }

                // Same mapping as the first loop, applied to the array under key "2"; the four
                // loops differ only in which array they read.
                for (int i = 0; i < array2.size(); i++) {
                    JSONObject jsonObject = array2.getJSONObject(i);
                    String name = jsonObject.getString("n");
                    String alias = jsonObject.getString("a");
                    String kindCode = jsonObject.getString("c");
                    String kindName = "";
                    if ("1".equals(kindCode)) {
                        kindName = "湿垃圾";
                    } else if ("2".equals(kindCode)) {
                        kindName = "干垃圾";
                    } else if ("3".equals(kindCode)) {
                        kindName = "可回收物";
                    } else if ("4".equals(kindCode)) {
                        kindName = "有害垃圾";
                    }
                    RubbishEntity rubbishEntity = new RubbishEntity();
                    rubbishEntity.name = name;
                    rubbishEntity.alias = alias;
                    rubbishEntity.kind = kindName;
                    LogUtil.d("insert " + rubbishEntity.toString());
                    rubbishDao.insert(rubbishEntity);
                }

                for (int i = 0; i < array3.size(); i++) {
                    JSONObject jsonObject = array3.getJSONObject(i);
                    String name = jsonObject.getString("n");
                    String alias = jsonObject.getString("a");
                    String kindCode = jsonObject.getString("c");
                    String kindName = "";
                    if ("1".equals(kindCode)) {
                        kindName = "湿垃圾";
                    } else if ("2".equals(kindCode)) {
                        kindName = "干垃圾";
                    } else if ("3".equals(kindCode)) {
                        kindName = "可回收物";
                    } else if ("4".equals(kindCode)) {
                        kindName = "有害垃圾";
                    }
                    RubbishEntity rubbishEntity = new RubbishEntity();
                    rubbishEntity.name = name;
                    rubbishEntity.alias = alias;
                    rubbishEntity.kind = kindName;
                    LogUtil.d("insert " + rubbishEntity.toString());
                    rubbishDao.insert(rubbishEntity);
                }

                for (int i = 0; i < array4.size(); i++) {
                    JSONObject jsonObject = array4.getJSONObject(i);
                    String name = jsonObject.getString("n");
                    String alias = jsonObject.getString("a");
                    String kindCode = jsonObject.getString("c");
                    String kindName = "";
                    if ("1".equals(kindCode)) {
                        kindName = "湿垃圾";
                    } else if ("2".equals(kindCode)) {
                        kindName = "干垃圾";
                    } else if ("3".equals(kindCode)) {
                        kindName = "可回收物";
                    } else if ("4".equals(kindCode)) {
                        kindName = "有害垃圾";
                    }
                    RubbishEntity rubbishEntity = new RubbishEntity();
                    rubbishEntity.name = name;
                    rubbishEntity.alias = alias;
                    rubbishEntity.kind = kindName;
                    LogUtil.d("insert " + rubbishEntity.toString());
                    rubbishDao.insert(rubbishEntity);
                }
                mAppDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction runs on every path, so the transaction is closed even when an
                // insert or a JSON lookup throws.
                mAppDatabase.endTransaction();
            }

            // Recounts the table after the commit; the count is only logged, as a check on the
            // import.
            LogUtil.d("insert data over size:" + rubbishDao.findAll().size());
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCenter("数据初始化完成");
                }
            });
            // Set only after the commit and the recount, so code polling the flag sees true only
            // once rows exist.
            isDatabaseReady = true;
        }
    }

    /**
     * Returns null if called before onCreate has run initDataBase.
     */
    public static AppDataBase getAppDatabase() {
        return mAppDatabase;
    }
}
