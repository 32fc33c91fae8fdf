/*
 * Holds one Room database that exposes six DAOs, plus a fixed pool of ten worker threads for
 * background work. getInstance builds the database from the application context on its first call
 * and returns that same object on every later call. clearAllData passes clearDaos to the pool, so
 * the six clears run on a worker thread and the caller does not wait for them.
 */
package alo360.vn.aloloader.data.local.daos;

import alo360.vn.aloloader.views.AloLoaderApplication;

import app.dao.FileDao;
import app.dao.LayoutDao;
import app.dao.MarqueeDao;
import app.dao.ProductDao;
import app.dao.ProductTypeDao;
import app.dao.SequenceDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class DatabaseHelper extends RoomDatabase {
    public final String tag = DatabaseHelper.class.getSimpleName();
    /**
     * The pool is created per instance, but getInstance keeps a single instance, so in practice
     * the app has one pool of ten threads.
     */
    public final ExecutorService executor;

    private static volatile DatabaseHelper instance;

    public DatabaseHelper() {
        executor = Executors.newFixedThreadPool(10);
    }


    /**
     * This method is static and synchronized, so two threads that make the first call at the same
     * moment cannot build two databases. The builder allows main-thread queries.
     * fallbackToDestructiveMigration means a stored schema version with no matching migration gets
     * its tables dropped and recreated, and every stored row is lost.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(AloLoaderApplication.appContext.getApplicationContext(),
                            DatabaseHelper.class, "database.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract LayoutDao layoutDao();

    public abstract MarqueeDao marqueeDao();

    public abstract ProductDao productDao();


    public abstract SequenceDao sequenceDao();

    public abstract ProductTypeDao productTypeDao();

    public abstract FileDao fileDao();


    /**
     * The tables are cleared in a fixed order through six separate DAO calls. The Files table is
     * emptied through deleteAll rather than clear.
     */
    private void clearDaos() {
        layoutDao().clear();
        marqueeDao().clear();
        productDao().clear();
        sequenceDao().clear();
        productTypeDao().clear();
        fileDao().deleteAll();
    }

    public void clearAllData() {
        //Use Executor here to run on a background thread instead of the main-thread
        executor.execute(this::clearDaos);
    }

    public ExecutorService getExecutor() {
        return executor;
    }


}
