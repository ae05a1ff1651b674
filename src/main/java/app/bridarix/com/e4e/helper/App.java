package app.bridarix.com.e4e.helper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bridarix.com.e4e.locations.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the application context (AppConfig's static fields read it, so it is set
 * first thing in onCreate) and the Retrofit service of the school backend, built on first use.
 */
public class App extends Application {

    public static String defaultLanguage = "en";

    /**
     * Null until onCreate runs, so nothing may call getContext() earlier.
     */
    private static App instance;
    private static Context context;
    private static ApiService apiService;
    private static String serviceBaseUrl;

    @Override
    public void onCreate() {
        // Set before super.onCreate so anything started from there can already reach the instance
        // and the context.
        instance = this;
        context = getApplicationContext();
        super.onCreate();
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    // Built lazily (AppConfig is first read here, after onCreate set the context) and rebuilt when the base URL changes.
    private static synchronized ApiService service() {
        String baseUrl = AppConfig.baseUrl;
        // Compared with the URL the service was built for, so a change of AppConfig.baseUrl builds
        // a new service on the next call. Callers that kept the old service still use the old URL.
        if (apiService == null || !baseUrl.equals(serviceBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * Every getter below returns this one shared service.
     */
    public static ApiService getApiService() {
        return service();
    }

    public static ApiService getJsonApiService() {
        return service();
    }

    public static ApiService getMedicalApiService() {
        return service();
    }

    public static ApiService getMedicalCareService() {
        return service();
    }

    public static ApiService getPermissionNoteService() {
        return service();
    }

    public static ApiService getReportService() {
        return service();
    }

    public static ApiService getApi() {
        return service();
    }
}
