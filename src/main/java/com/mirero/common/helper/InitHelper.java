/*
 * Lazily built singleton that sets up app-wide services on the first instance() call and exposes
 * them as public fields. The constructor order matters. Logging is set up first, then the objects
 * that need App.getContext(), the image display options and loader, and then the database session.
 * The session's DAOs feed three log savers, which are registered with the shared LogSaverManager,
 * and the action handler factory is initialized last. Because every step runs inside the
 * constructor, App.getContext() must already return a usable context when instance() is first
 * called.
 */
package com.mirero.common.helper;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.manager.PushMessageManager;
import com.mirero.ChenHuiWan.user.model.manager.UserManager;
import com.mirero.common.image.DisplayOption;
import com.mirero.common.image.ImageDisplayLoader;
import com.mirero.common.image.impl.uil.GlideImageLoader;
import com.mirero.common.log.ILogControl;
import com.mirero.component.action.ActionHandlerFactory;
import com.mirero.component.db.DaoMaster;
import com.mirero.component.db.DaoSession;
import com.mirero.component.http.VariantsConfigs;
import com.mirero.component.logger.ErrorLogSaver;
import com.mirero.component.logger.LogSaverManager;
import com.mirero.component.logger.NetWorkLogSaver;
import com.mirero.component.logger.RuntimeLogSaver;
import com.mirero.component.ui.CustomerToast;

public class InitHelper {
    private static InitHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static InitHelper instance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    private InitHelper() {
        initLog();
        customerToast = new CustomerToast(App.getContext());
        userManager = new UserManager();
        resources = App.getContext().getResources();
        variantsConfigs = new VariantsConfigs();
        pushMessageManager= PushMessageManager.getInstance(App.getContext());
        // The return value is ignored; the call is made only to fill the displayOption field.
        getDisplayOption();
        initImageLoader();

        initDaoSession();
        initSaves();
        initActionParser();
    }

    private void initActionParser() {
        ActionHandlerFactory.init();
    }

    private void initImageLoader() {
        loader = new GlideImageLoader();
    }

    /**
     * Each call builds a new option object and overwrites the field. All three fallback images (on
     * failure, default and empty) use the same drawable.
     */
    public DisplayOption getDisplayOption() {
        displayOption = DisplayOption.builder().setCacheOnDisk(true).setCacheInMemory(true)
                .setOnFailRes(R.drawable.ic_achr_default_mid)
                .setDefaultRes(R.drawable.ic_achr_default_mid)
                .setEmptyRes(R.drawable.ic_achr_default_mid);
        return displayOption;
    }


    public RuntimeLogSaver runtimeLogSaver;
    public NetWorkLogSaver netWorkLogSaver;
    public ErrorLogSaver errorLogSaver;
    public LogSaverManager logSaverManager;
    public DaoSession daoSession;
    public DaoMaster daoMaster;
    public ImageDisplayLoader loader;
    public VariantsConfigs variantsConfigs;
    public DisplayOption displayOption;

    public CustomerToast customerToast;
    public UserManager userManager;
    public Resources  resources;
    public PushMessageManager pushMessageManager;


    protected void initDaoMaster() {
        // Opens or creates the database named "wanda" and wraps its writable handle.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), "wanda", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    /**
     * An existing daoMaster is reused, so initDaoMaster runs only when none has been set yet.
     */
    private void initDaoSession() {
        if (daoMaster == null) {
            initDaoMaster();
        }
        daoSession = daoMaster.newSession();
    }


    protected RuntimeLogSaver provideRuntimeLogSaver(DaoSession daoSession) {
        return new RuntimeLogSaver(daoSession.getRuntimeLogDao());
    }

    protected NetWorkLogSaver provideNetWorkLogSaver(DaoSession daoSession) {
        return new NetWorkLogSaver(daoSession.getNetWorkLogDao());
    }

    protected ErrorLogSaver provideErrorLogSaver(DaoSession daoSession) {
        return new ErrorLogSaver(daoSession.getErrorLogDao());
    }

    /**
     * The manager is a shared instance, so each call registers the same three savers with it
     * again.
     */
    protected LogSaverManager provideLogScheduler(RuntimeLogSaver runtimeLogSaver, NetWorkLogSaver netWorkLogSaver, ErrorLogSaver errorLogSaver) {
        LogSaverManager logScheduler = LogSaverManager.instance();
        logScheduler.registerSaver(runtimeLogSaver);
        logScheduler.registerSaver(netWorkLogSaver);
        logScheduler.registerSaver(errorLogSaver);
        return logScheduler;
    }

    /**
     * Must run after initDaoSession, because each saver takes its DAO from daoSession.
     */
    private void initSaves() {
        errorLogSaver = provideErrorLogSaver(daoSession);
        netWorkLogSaver = provideNetWorkLogSaver(daoSession);
        runtimeLogSaver = provideRuntimeLogSaver(daoSession);
        provideLogScheduler(runtimeLogSaver, netWorkLogSaver, errorLogSaver);
    }

    /**
     * Static, so logging can be set up without building the singleton. It uses the "WANDA-" prefix
     * and enables all four log levels.
     */
    public static void initLog() {

        LogHelper.init("WANDA-", LogHelper.simple(), new ILogControl() {
            @Override
            public boolean enableE() { return true; }
            @Override
            public boolean enableI() { return true; }
            @Override
            public boolean enableD() { return true; }
            @Override
            public boolean enableW() { return true;
            }
        });


    }
}
