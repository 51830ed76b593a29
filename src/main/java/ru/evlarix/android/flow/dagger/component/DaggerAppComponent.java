/*
 * Builds and holds the app's dependency graph, and injects the App, its activities, its one
 * background service and its fragments. Builder.build() requires an AppModule and creates a
 * NetworkModule if none was given. The constructor then runs initialize, which creates one
 * provider per binding; most are memoized, so each component holds one Settings, BillingService,
 * OkHttpClient, proxy service and FirebaseService. inject(App) gives the App those shared objects
 * plus two dispatching injectors, one keyed by activity class and one by service class. When such
 * an injector is asked to inject an instance, it gets a fresh subcomponent builder for that class,
 * seeds it with the instance and builds a subcomponent. That subcomponent writes the fields,
 * creating new presenters and AuthManager objects on each injection while reusing the shared
 * singletons.
 */
package ru.evlarix.android.flow.dagger.component;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import ru.evlarix.android.flow.ads.AdsService;
import ru.evlarix.android.flow.ads.AdsService_Factory;
import ru.evlarix.android.flow.application.App;
import ru.evlarix.android.flow.application.App_MembersInjector;
import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.application.Settings_Factory;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.billing.BillingService_Factory;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeAboutActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeLoginActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeMainActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeSearchActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeSettingsActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeStartActivity;
import ru.evlarix.android.flow.dagger.module.ActivityModule_ContributeTopicActivity;
import ru.evlarix.android.flow.dagger.module.AppModule;
import ru.evlarix.android.flow.dagger.module.AppModule_ProvideContextFactory;
import ru.evlarix.android.flow.dagger.module.AppModule_ProvideJobDispatcherFactory;
import ru.evlarix.android.flow.dagger.module.AppModule_ProvideSharedPreferencesFactory;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeBookmarksFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeCommentsFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeFavoritesFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeForumFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeLoginFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeRecentsFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeRestoreTokenFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeSearchFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeSettingsFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeSkipFragment;
import ru.evlarix.android.flow.dagger.module.FragmentModule_ContributeTorrentFragment;
import ru.evlarix.android.flow.dagger.module.NetworkModule;
import ru.evlarix.android.flow.dagger.module.NetworkModule_ProvideApiFactory;
import ru.evlarix.android.flow.dagger.module.NetworkModule_ProvideCacheFactory;
import ru.evlarix.android.flow.dagger.module.NetworkModule_ProvideOkHttpClientFactory;
import ru.evlarix.android.flow.dagger.module.ServiceModule_ContributeSyncService;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.model.auth.AuthManager_Factory;
import ru.evlarix.android.flow.model.network.RuTrackerProxyApi;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService_Factory;
import ru.evlarix.android.flow.model.storage.FirebaseService;
import ru.evlarix.android.flow.model.storage.FirebaseService_Factory;
import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter;
import ru.evlarix.android.flow.presentation.presenter.login.RestoreTokenPresenter;
import ru.evlarix.android.flow.presentation.presenter.main.MainPresenter;
import ru.evlarix.android.flow.presentation.presenter.main.forum.BookmarksPresenter;
import ru.evlarix.android.flow.presentation.presenter.main.forum.ForumPresenter;
import ru.evlarix.android.flow.presentation.presenter.main.torrents.FavoritesPresenter;
import ru.evlarix.android.flow.presentation.presenter.main.torrents.RecentsPresenter;
import ru.evlarix.android.flow.presentation.presenter.search.SearchPresenter;
import ru.evlarix.android.flow.presentation.presenter.start.StartPresenter;
import ru.evlarix.android.flow.presentation.presenter.topic.TopicPresenter;
import ru.evlarix.android.flow.presentation.presenter.topic.comments.CommentsPresenter;
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.TorrentPresenter;
import ru.evlarix.android.flow.sync.ServicesScheduler;
import ru.evlarix.android.flow.sync.ServicesScheduler_Factory;
import ru.evlarix.android.flow.sync.SyncFavoritesService;
import ru.evlarix.android.flow.sync.SyncFavoritesService_MembersInjector;
import ru.evlarix.android.flow.ui.activity.AdsActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BillingActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.about.AboutActivity;
import ru.evlarix.android.flow.ui.activity.login.LoginActivity;
import ru.evlarix.android.flow.ui.activity.main.MainActivity;
import ru.evlarix.android.flow.ui.activity.main.MainActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.search.SearchActivity;
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity;
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.start.StartActivity;
import ru.evlarix.android.flow.ui.activity.start.StartActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity;
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.login.LoginFragment;
import ru.evlarix.android.flow.ui.fragment.login.LoginFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment;
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment;
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment;
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment;
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.main.torrents.BaseTorrentsFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment;
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment;
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment;
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment;
import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment;
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment_MembersInjector;
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment;
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment_MembersInjector;

/**
 * The component owns all singleton providers as instance fields. Two components built from two
 * Builders therefore share nothing, and each creates its own Settings, BillingService, network
 * stack and so on on first use. The nested subcomponent classes are inner, not static, so every
 * subcomponent reads these fields through the enclosing component instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized context taken from AppModule. Nearly every other singleton is built from it, directly
   * or through another provider, so initialize assigns it before anything else.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Memoized SharedPreferences from AppModule. In the wiring shown, its only consumer is
   * BillingService.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * One BillingService per component. The App, the Main, Search, Topic and Settings activities,
   * and the Torrent, Comments and Settings fragments all receive this same instance.
   */
  private Provider<BillingService> billingServiceProvider;

  /**
   * One Settings per component, built from the context. The API provider, the proxy service, the
   * App, every activity's BaseActivity fields and several fragments and presenters all read this
   * shared object.
   */
  private Provider<Settings> settingsProvider;

  /**
   * Memoized job dispatcher from AppModule. ServicesScheduler is its only consumer here, so it is
   * created the first time a scheduler is requested.
   */
  private Provider<FirebaseJobDispatcher> provideJobDispatcherProvider;

  /**
   * One ServicesScheduler per component. App and SettingsFragment receive the same instance, so
   * any scheduling state it keeps is seen by both.
   */
  private Provider<ServicesScheduler> servicesSchedulerProvider;

  /**
   * First of seven activity builder providers. Unlike the singleton fields, these are never
   * memoized: each get() returns a new builder, because a builder stores the one instance it is
   * about to inject. Reusing a builder would carry one activity's seed into another injection.
   */
  private Provider<ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Builder>
      startActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent.Builder>
      topicActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder>
      settingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent.Builder>
      aboutActivitySubcomponentBuilderProvider;

  /**
   * The only service builder provider. It feeds the single-entry service map, so
   * SyncFavoritesService is the only Service this component can inject.
   */
  private Provider<ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent.Builder>
      syncFavoritesServiceSubcomponentBuilderProvider;

  /**
   * First of eleven fragment builder providers. Like the activity ones, each get() yields a new
   * builder. The inner activity subcomponents read these fields directly from the enclosing
   * component.
   */
  private Provider<FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent.Builder>
      loginFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent.Builder>
      skipFragmentSubcomponentBuilderProvider;

  private Provider<
          FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent.Builder>
      restoreTokenFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent.Builder>
      searchFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent.Builder>
      forumFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.Builder>
      recentsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent.Builder>
      favoritesFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent.Builder>
      bookmarksFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent.Builder>
      torrentFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Builder>
      commentsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder>
      settingsFragmentSubcomponentBuilderProvider;

  /**
   * Memoized HTTP cache from NetworkModule, built from the context. Its only consumer is the
   * OkHttpClient provider.
   */
  private Provider<Cache> provideCacheProvider;

  /**
   * One OkHttpClient per component, built over the cache. It is passed both to the API provider
   * and straight to RuTrackerProxyService, so both use the same client and connection pool.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Memoized API object from NetworkModule, built from the shared client and Settings. Its only
   * consumer in this wiring is RuTrackerProxyService.
   */
  private Provider<RuTrackerProxyApi> provideApiProvider;

  /**
   * Memoized proxy service shared by FirebaseService and by the Start, Topic, Login, Skip,
   * RestoreToken, Search, Forum, Recents, Favorites, Torrent and Comments presenters.
   */
  private Provider<RuTrackerProxyService> ruTrackerProxyServiceProvider;

  /**
   * Held as the concrete factory and not wrapped in DoubleCheck, so every get() constructs a new
   * AuthManager. The proxy service and FirebaseService take this factory. Subcomponents do not use
   * it: they call getAuthManager, which also builds a fresh instance per call.
   */
  private AuthManager_Factory authManagerProvider;

  /**
   * Memoized FirebaseService built from the AuthManager factory and the proxy service. It is
   * injected as the "repository" of SyncFavoritesService and SettingsFragment and passed to the
   * Topic, Forum, Recents, Favorites, Bookmarks and Torrent presenters.
   */
  private Provider<FirebaseService> firebaseServiceProvider;

  /**
   * One AdsService per component, built from the context. It is injected into MainActivity,
   * SearchActivity and TopicActivity through AdsActivity's members injector.
   */
  private Provider<AdsService> adsServiceProvider;

  /**
   * Private, so the only way in is Builder.build(). By the time initialize reads builder.appModule
   * and builder.networkModule, build has checked the first and filled in the second.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers chain appModule(...), optionally networkModule(...), and then build(). Calling build()
   * without an AppModule throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * initialize creates every provider but builds no object; instances appear on the first get().
   * Order matters because each create() call captures the provider object stored in a field at
   * that moment. Cache must precede OkHttpClient, OkHttpClient must precede the API, and both must
   * precede the proxy service; a field read before assignment would be captured as null. The raw
   * Provider casts in this class are why unchecked warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes a factory: the first get() builds the object under a lock and
    // stores it, and every later get() returns that stored object. Every field wrapped this way is
    // a single instance for the lifetime of this component.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));
    // BillingService takes both the context and the preferences provider, so it must come after
    // both fields are assigned. Both arrive as providers, so neither object is created until the
    // billing service itself is first requested.
    this.billingServiceProvider =
        DoubleCheck.provider(
            BillingService_Factory.create(
                provideContextProvider, provideSharedPreferencesProvider));
    // Settings needs only the context. It is assigned here, well before the network chain, because
    // the API provider and the proxy service both capture settingsProvider.
    this.settingsProvider =
        DoubleCheck.provider(Settings_Factory.create(provideContextProvider));
    // The module instance is passed along with the context provider because the providing method
    // belongs to that AppModule object. Its first get() therefore also creates the shared context,
    // if nothing has done so yet.
    this.provideJobDispatcherProvider =
        DoubleCheck.provider(
            AppModule_ProvideJobDispatcherFactory.create(
                builder.appModule, provideContextProvider));
    // The scheduler depends only on the dispatcher assigned just above. Requesting the scheduler,
    // as injectApp does, creates the dispatcher and context in turn.
    this.servicesSchedulerProvider =
        DoubleCheck.provider(ServicesScheduler_Factory.create(provideJobDispatcherProvider));
    // These anonymous providers carry no state: each get() constructs a new builder for the
    // matching activity. For example, two MainActivity instances get two builders and two
    // MainActivitySubcomponentImpl objects, but both draw on the same singleton fields.
    this.startActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Builder get() {
            return new StartActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Builder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.topicActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent.Builder get() {
            return new TopicActivitySubcomponentBuilder();
          }
        };
    this.settingsActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder
              get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.aboutActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    // Same pattern for the single service. A builder is created for each SyncFavoritesService
    // instance the service injector handles.
    this.syncFavoritesServiceSubcomponentBuilderProvider =
        new Provider<
            ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent.Builder>() {
          @Override
          public ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent.Builder get() {
            return new SyncFavoritesServiceSubcomponentBuilder();
          }
        };
    // Fragment builder providers live on the outer component, not on each activity. That lets
    // every activity subcomponent put the same eleven providers into its own fragment map.
    this.loginFragmentSubcomponentBuilderProvider =
        new Provider<FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent.Builder get() {
            return new LoginFragmentSubcomponentBuilder();
          }
        };
    this.skipFragmentSubcomponentBuilderProvider =
        new Provider<FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent.Builder get() {
            return new SkipFragmentSubcomponentBuilder();
          }
        };
    this.restoreTokenFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent
                .Builder>() {
          @Override
          public FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent
                  .Builder
              get() {
            return new RestoreTokenFragmentSubcomponentBuilder();
          }
        };
    this.searchFragmentSubcomponentBuilderProvider =
        new Provider<FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent.Builder get() {
            return new SearchFragmentSubcomponentBuilder();
          }
        };
    this.forumFragmentSubcomponentBuilderProvider =
        new Provider<FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent.Builder get() {
            return new ForumFragmentSubcomponentBuilder();
          }
        };
    this.recentsFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.Builder get() {
            return new RecentsFragmentSubcomponentBuilder();
          }
        };
    this.favoritesFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent.Builder
              get() {
            return new FavoritesFragmentSubcomponentBuilder();
          }
        };
    this.bookmarksFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent.Builder
              get() {
            return new BookmarksFragmentSubcomponentBuilder();
          }
        };
    this.torrentFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent.Builder get() {
            return new TorrentFragmentSubcomponentBuilder();
          }
        };
    this.commentsFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Builder
              get() {
            return new CommentsFragmentSubcomponentBuilder();
          }
        };
    this.settingsFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder>() {
          @Override
          public FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder
              get() {
            return new SettingsFragmentSubcomponentBuilder();
          }
        };
    // Start of the network chain. The cache needs the context, the client needs the cache, and the
    // API needs the client and Settings, so these three assignments must stay in this order.
    this.provideCacheProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCacheFactory.create(
                builder.networkModule, provideContextProvider));
    // The client receives the memoized cache provider, so however many times the client factory
    // runs, it is handed the one shared Cache object.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, provideCacheProvider));
    // Takes settingsProvider, assigned earlier in initialize, together with the client provider
    // just above. The module instance is passed because the providing method lives on
    // NetworkModule.
    this.provideApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiFactory.create(
                builder.networkModule, provideOkHttpClientProvider, settingsProvider));
    // Must be assigned before the proxy service and FirebaseService capture it. Because it is left
    // unwrapped, each consumer that calls get() receives its own AuthManager object.
    this.authManagerProvider = AuthManager_Factory.create(provideContextProvider);
    // The proxy service takes four providers: API, client, AuthManager factory and Settings. All
    // four are already assigned at this point, and the DoubleCheck wrapping makes the result one
    // shared instance.
    this.ruTrackerProxyServiceProvider =
        DoubleCheck.provider(
            RuTrackerProxyService_Factory.create(
                provideApiProvider,
                provideOkHttpClientProvider,
                authManagerProvider,
                settingsProvider));
    // FirebaseService comes last in its chain because it needs both the AuthManager factory and
    // the memoized proxy service. Its first get() can therefore build the whole network stack.
    this.firebaseServiceProvider =
        DoubleCheck.provider(
            FirebaseService_Factory.create(authManagerProvider, ruTrackerProxyServiceProvider));
    // AdsService needs only the context, so its position after the network chain does not matter
    // as long as it stays after provideContextProvider.
    this.adsServiceProvider =
        DoubleCheck.provider(AdsService_Factory.create(provideContextProvider));
  }

  /**
   * Injects the App; callers supply the instance. The App's injectable fields are written by
   * App_MembersInjector in the fixed order that injectApp shows.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Each get() in this method returns the component-wide singleton. The first call therefore
   * creates BillingService, Settings and ServicesScheduler, along with their context, preferences
   * and dispatcher dependencies.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    App_MembersInjector.injectSettings(instance, settingsProvider.get());
    App_MembersInjector.injectScheduler(instance, servicesSchedulerProvider.get());
    // The App stores a new DispatchingAndroidInjector over a fresh seven-entry activity map. When
    // an activity later asks to be injected, this injector looks up the activity's class and
    // delegates to the matching subcomponent builder.
    App_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    // The service injector works the same way but over the one-entry map. Only
    // SyncFavoritesService can be routed through it.
    App_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    return instance;
  }

  /**
   * Every call wraps a newly built activity map in a new dispatching injector. No injector is
   * cached here, so injectApp's call is what the App actually keeps.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same as the activity version, but for services. The map it wraps comes from
   * getMapOfClassOfAndProviderOfFactoryOf2.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * Builds a new AuthManager from the context on every call, matching the unscoped
   * authManagerProvider. MainActivity injection, for example, calls it twice, once for
   * BaseActivity's field and once inside getMainPresenter. The activity and its presenter
   * therefore hold two distinct AuthManager objects over the same context.
   */
  private AuthManager getAuthManager() {
    return new AuthManager(provideContextProvider.get());
  }

  /**
   * Maps each activity class to its builder provider. Each builder extends a subcomponent Builder,
   * which dagger.android treats as an AndroidInjector.Factory. The raw (Provider) casts let a
   * provider typed by the specific builder sit in a map whose values are typed as providers of
   * factories.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint of 7 matches the seven put() calls. Adding an activity needs a put here, a
    // provider field assigned in initialize, a builder class and a subcomponent implementation.
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(7)
        .put(StartActivity.class, (Provider) startActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(TopicActivity.class, (Provider) topicActivitySubcomponentBuilderProvider)
        .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)
        .put(AboutActivity.class, (Provider) aboutActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * With only one service, an immutable singleton map is used instead of MapBuilder. A second
   * service would need this method to build a larger map.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(SyncFavoritesService.class, (Provider) syncFavoritesServiceSubcomponentBuilderProvider);
  }

  /**
   * Collects the StartActivity to inject. dagger.android's factory path calls seedInstance with
   * the instance and then build(), so a builder is used once per injection.
   */
  private final class StartActivitySubcomponentBuilder
      extends ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance is called, and build() checks exactly this field. The
     * subcomponent itself never reads the value.
     */
    private StartActivity seedInstance;

    @Override
    public ActivityModule_ContributeStartActivity.StartActivitySubcomponent build() {
      // Guards against build() before seedInstance. The message is the class's canonical name
      // followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(StartActivity.class.getCanonicalName() + " must be set");
      }
      return new StartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartActivity instance) {
      // checkNotNull rejects a null activity with a NullPointerException at seeding time, so the
      // null check in build() only catches a builder that was never seeded.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same contract as the StartActivity builder: seeding is required, null is rejected, and each
   * build() returns a new LoginActivitySubcomponentImpl.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for MainActivity injections. Its subcomponent writes the most activity fields of any
   * here: base fields, billing, ads and a presenter.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SearchActivity. It has the same seed and build checks as the other builders, and
   * the impl it returns also ignores the seed.
   */
  private final class SearchActivitySubcomponentBuilder
      extends ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Builder {
    private SearchActivity seedInstance;

    @Override
    public ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for TopicActivity. Each build() yields a new TopicActivitySubcomponentImpl, so every
   * TopicActivity gets its own TopicPresenter.
   */
  private final class TopicActivitySubcomponentBuilder
      extends ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent.Builder {
    private TopicActivity seedInstance;

    @Override
    public ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SettingsActivity. It follows the same seed-then-build contract, and the
   * IllegalStateException names SettingsActivity if seedInstance was skipped.
   */
  private final class SettingsActivitySubcomponentBuilder
      extends ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for AboutActivity. Its subcomponent writes only BaseActivity fields.
   */
  private final class AboutActivitySubcomponentBuilder
      extends ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the service subcomponent, used by the dispatching service injector the App holds.
   * Seeding with null fails immediately in seedInstance.
   */
  private final class SyncFavoritesServiceSubcomponentBuilder
      extends ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent.Builder {
    private SyncFavoritesService seedInstance;

    @Override
    public ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SyncFavoritesService.class.getCanonicalName() + " must be set");
      }
      return new SyncFavoritesServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SyncFavoritesService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * First of eleven fragment builders, all with the same contract as the activity ones. They are
   * reached through each activity subcomponent's fragment map rather than through the App.
   */
  private final class LoginFragmentSubcomponentBuilder
      extends FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent.Builder {
    private LoginFragment seedInstance;

    @Override
    public FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SkipFragment. Its subcomponent gives the fragment a LoginPresenter, the same
   * presenter type LoginFragment receives.
   */
  private final class SkipFragmentSubcomponentBuilder
      extends FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent.Builder {
    private SkipFragment seedInstance;

    @Override
    public FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SkipFragment.class.getCanonicalName() + " must be set");
      }
      return new SkipFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SkipFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for RestoreTokenFragment. It is created fresh by
   * restoreTokenFragmentSubcomponentBuilderProvider for each injection.
   */
  private final class RestoreTokenFragmentSubcomponentBuilder
      extends FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent.Builder {
    private RestoreTokenFragment seedInstance;

    @Override
    public FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            RestoreTokenFragment.class.getCanonicalName() + " must be set");
      }
      return new RestoreTokenFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RestoreTokenFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SearchFragment, with the same null and unseeded checks as the others.
   */
  private final class SearchFragmentSubcomponentBuilder
      extends FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent.Builder {
    private SearchFragment seedInstance;

    @Override
    public FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ForumFragment. Each build() gives a new subcomponent and therefore a new
   * ForumPresenter.
   */
  private final class ForumFragmentSubcomponentBuilder
      extends FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent.Builder {
    private ForumFragment seedInstance;

    @Override
    public FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForumFragment.class.getCanonicalName() + " must be set");
      }
      return new ForumFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForumFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for RecentsFragment, a fragment injected through BaseTorrentsFragment's members
   * injector as well as its own.
   */
  private final class RecentsFragmentSubcomponentBuilder
      extends FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.Builder {
    private RecentsFragment seedInstance;

    @Override
    public FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecentsFragment.class.getCanonicalName() + " must be set");
      }
      return new RecentsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecentsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for FavoritesFragment, which shares the Recents wiring pattern but receives its own
   * presenter type.
   */
  private final class FavoritesFragmentSubcomponentBuilder
      extends FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent.Builder {
    private FavoritesFragment seedInstance;

    @Override
    public FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FavoritesFragment.class.getCanonicalName() + " must be set");
      }
      return new FavoritesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FavoritesFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for BookmarksFragment, whose subcomponent injects a single presenter.
   */
  private final class BookmarksFragmentSubcomponentBuilder
      extends FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent.Builder {
    private BookmarksFragment seedInstance;

    @Override
    public FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BookmarksFragment.class.getCanonicalName() + " must be set");
      }
      return new BookmarksFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookmarksFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for TorrentFragment, whose subcomponent writes a presenter and two singletons.
   */
  private final class TorrentFragmentSubcomponentBuilder
      extends FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent.Builder {
    private TorrentFragment seedInstance;

    @Override
    public FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TorrentFragment.class.getCanonicalName() + " must be set");
      }
      return new TorrentFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TorrentFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for CommentsFragment, with the same seed and build checks.
   */
  private final class CommentsFragmentSubcomponentBuilder
      extends FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Builder {
    private CommentsFragment seedInstance;

    @Override
    public FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommentsFragment.class.getCanonicalName() + " must be set");
      }
      return new CommentsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for SettingsFragment, whose subcomponent injects no presenter, only four shared
   * singletons.
   */
  private final class SettingsFragmentSubcomponentBuilder
      extends FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder {
    private SettingsFragment seedInstance;

    @Override
    public FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for one StartActivity. It keeps no fields and ignores its builder argument; every
   * dependency comes from the enclosing component, either its singleton fields or its helper
   * methods.
   */
  private final class StartActivitySubcomponentImpl
      implements ActivityModule_ContributeStartActivity.StartActivitySubcomponent {
    private StartActivitySubcomponentImpl(StartActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(StartActivity activity) {
      injectStartActivity(activity);
    }

    /**
     * Each call builds a new fragment map and a new dispatching injector around it. The activity
     * receives the injector created during its own injection.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Same body as the outer getAuthManager, which this method shadows. Calls made inside
     * StartActivitySubcomponentImpl resolve here, and each still returns a new AuthManager.
     */
    private AuthManager getAuthManager() {
      return new AuthManager(provideContextProvider.get());
    }

    /**
     * Built anew on every injection, so each StartActivity gets its own presenter. It takes a
     * fresh AuthManager and the shared proxy service, whose first get() may build the whole
     * network stack.
     */
    private StartPresenter getStartPresenter() {
      return new StartPresenter(
          getAuthManager(), DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    /**
     * Fields are written base class first: Settings, AuthManager, fragment injector, then
     * StartActivity's own presenter. The presenter's AuthManager and the activity's AuthManager
     * are different objects.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      StartActivity_MembersInjector.injectPresenter(instance, getStartPresenter());
      return instance;
    }

    /**
     * The fragment map is identical in every activity subcomponent. All eleven fragments can be
     * injected from any activity, whether or not that activity hosts them. The size hint of 11
     * must match the number of put() calls.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for LoginActivity. It writes only the BaseActivity fields, with no presenter of
   * its own. Its getAuthManager calls resolve to the outer component's method.
   */
  private final class LoginActivitySubcomponentImpl
      implements ActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Sets Settings, a new AuthManager and a new fragment injector. Any fragment this activity
     * injects is routed through that injector.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Another private copy of the eleven-entry fragment map. Each call returns a new map holding
     * the same outer builder providers.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for MainActivity. Besides the base fields, it writes members declared for
   * billing, ads and MainActivity itself.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * MainPresenter takes only an AuthManager. This class defines no getAuthManager of its own, so
     * the outer component's method builds a new one.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(getAuthManager());
    }

    /**
     * Order: BaseActivity fields, then BillingActivity's billing service, then AdsActivity's ads
     * service, then the presenter. The billing and ads objects are component singletons; the
     * presenter and AuthManager are new.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BillingActivity_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      // adsServiceProvider is the outer component's field, read without the
      // DaggerAppComponent.this prefix that the line above uses. It is the same memoized provider
      // either way.
      AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
      MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
      return instance;
    }

    /**
     * The same eleven-entry fragment map. MainActivity's fragment injector can therefore build
     * subcomponents for any listed fragment.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for SearchActivity. It writes base, billing and ads fields but no presenter; the
   * SearchPresenter belongs to SearchFragment's subcomponent instead.
   */
  private final class SearchActivitySubcomponentImpl
      implements ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Injection order matches MainActivity's up to the ads service. Nothing after it is
     * activity-specific.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BillingActivity_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
      return instance;
    }

    /**
     * Fresh copy of the shared fragment map, used only by this subcomponent's fragment injector.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for TopicActivity, with base, billing, ads and presenter fields like
   * MainActivity.
   */
  private final class TopicActivitySubcomponentImpl
      implements ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent {
    private TopicActivitySubcomponentImpl(TopicActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(TopicActivity activity) {
      injectTopicActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * TopicPresenter gets the shared proxy service and FirebaseService. A new presenter is created
     * per TopicActivity injection, but both services are the component-wide instances.
     */
    private TopicPresenter getTopicPresenter() {
      return new TopicPresenter(
          DaggerAppComponent.this.ruTrackerProxyServiceProvider.get(),
          DaggerAppComponent.this.firebaseServiceProvider.get());
    }

    /**
     * The presenter is written last, after the billing and ads singletons are in place.
     */
    private TopicActivity injectTopicActivity(TopicActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BillingActivity_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
      TopicActivity_MembersInjector.injectPresenter(instance, getTopicPresenter());
      return instance;
    }

    /**
     * Same eleven fragment classes mapped to the same outer builder providers.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for SettingsActivity. It writes the base fields, the billing service and a
   * SettingsActivity-specific fragment injector, but no ads service and no presenter.
   */
  private final class SettingsActivitySubcomponentImpl
      implements ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * getDispatchingAndroidInjectorOfFragment runs twice during this injection. BaseActivity's
     * field and SettingsActivity's field therefore hold two separate injector objects, each over
     * its own map with identical entries.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BillingActivity_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      // This second injector routes fragments exactly like the first, since both maps hold the
      // same outer builder providers.
      SettingsActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Eleven-entry fragment map, rebuilt on each of the two calls during SettingsActivity
     * injection.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for AboutActivity, limited to the three BaseActivity fields.
   */
  private final class AboutActivitySubcomponentImpl
      implements ActivityModule_ContributeAboutActivity.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Settings, a new AuthManager and a new fragment injector are the only dependencies written
     * into an AboutActivity.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      BaseActivity_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * The same fragment map again. The size hint stays 11 to match the eleven put() calls.
     */
    private Map<
            Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(SkipFragment.class, (Provider) skipFragmentSubcomponentBuilderProvider)
          .put(RestoreTokenFragment.class, (Provider) restoreTokenFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(ForumFragment.class, (Provider) forumFragmentSubcomponentBuilderProvider)
          .put(RecentsFragment.class, (Provider) recentsFragmentSubcomponentBuilderProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilderProvider)
          .put(BookmarksFragment.class, (Provider) bookmarksFragmentSubcomponentBuilderProvider)
          .put(TorrentFragment.class, (Provider) torrentFragmentSubcomponentBuilderProvider)
          .put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Subcomponent for the background service. It has no fragment map and does not touch AuthManager
   * or Settings.
   */
  private final class SyncFavoritesServiceSubcomponentImpl
      implements ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent {
    private SyncFavoritesServiceSubcomponentImpl(SyncFavoritesServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(SyncFavoritesService service) {
      injectSyncFavoritesService(service);
    }

    /**
     * Sets only the "repository" field, using the shared FirebaseService. The service therefore
     * works with the same instance that SettingsFragment and the presenters use.
     */
    private SyncFavoritesService injectSyncFavoritesService(SyncFavoritesService instance) {
      SyncFavoritesService_MembersInjector.injectRepository(
          instance, firebaseServiceProvider.get());
      return instance;
    }
  }

  /**
   * Fragment subcomponents are inner classes of the component, not of an activity subcomponent. A
   * fragment injected from any activity gets the same wiring.
   */
  private final class LoginFragmentSubcomponentImpl
      implements FragmentModule_ContributeLoginFragment.LoginFragmentSubcomponent {
    private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * One field per injection: a new LoginPresenter.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
      return instance;
    }

    /**
     * Calls the outer getAuthManager, so each LoginPresenter holds its own new AuthManager
     * alongside the shared proxy service.
     */
    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(
          getAuthManager(), DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }
  }

  /**
   * Subcomponent for SkipFragment. It reuses the LoginPresenter type, but builds an instance
   * separate from any LoginFragment's.
   */
  private final class SkipFragmentSubcomponentImpl
      implements FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent {
    private SkipFragmentSubcomponentImpl(SkipFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SkipFragment fragment) {
      injectSkipFragment(fragment);
    }

    /**
     * Same construction as in LoginFragmentSubcomponentImpl: a fresh AuthManager plus the shared
     * proxy service.
     */
    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(
          getAuthManager(), DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    private SkipFragment injectSkipFragment(SkipFragment instance) {
      SkipFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for RestoreTokenFragment, with one presenter field.
   */
  private final class RestoreTokenFragmentSubcomponentImpl
      implements FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent {
    private RestoreTokenFragmentSubcomponentImpl(RestoreTokenFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(RestoreTokenFragment fragment) {
      injectRestoreTokenFragment(fragment);
    }

    /**
     * RestoreTokenPresenter takes the same two dependencies as LoginPresenter: a new AuthManager
     * and the shared proxy service.
     */
    private RestoreTokenPresenter getRestoreTokenPresenter() {
      return new RestoreTokenPresenter(
          getAuthManager(), DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    private RestoreTokenFragment injectRestoreTokenFragment(RestoreTokenFragment instance) {
      RestoreTokenFragment_MembersInjector.injectPresenter(instance, getRestoreTokenPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for SearchFragment, which receives a presenter and the shared Settings.
   */
  private final class SearchFragmentSubcomponentImpl
      implements FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    /**
     * SearchPresenter depends only on the shared proxy service.
     */
    private SearchPresenter getSearchPresenter() {
      return new SearchPresenter(DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    /**
     * The presenter is written before Settings. Both are plain field writes, so the order does not
     * change what the fragment ends up holding.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectPresenter(instance, getSearchPresenter());
      SearchFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ForumFragment.
   */
  private final class ForumFragmentSubcomponentImpl
      implements FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent {
    private ForumFragmentSubcomponentImpl(ForumFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ForumFragment fragment) {
      injectForumFragment(fragment);
    }

    /**
     * ForumPresenter takes the shared proxy service and FirebaseService, in that order.
     */
    private ForumPresenter getForumPresenter() {
      return new ForumPresenter(
          DaggerAppComponent.this.ruTrackerProxyServiceProvider.get(),
          DaggerAppComponent.this.firebaseServiceProvider.get());
    }

    /**
     * Settings is written before the presenter here, the reverse of SearchFragment's order.
     */
    private ForumFragment injectForumFragment(ForumFragment instance) {
      ForumFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      ForumFragment_MembersInjector.injectPresenter(instance, getForumPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for RecentsFragment. It writes a field declared on BaseTorrentsFragment as well
   * as RecentsFragment's own presenter field.
   */
  private final class RecentsFragmentSubcomponentImpl
      implements FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent {
    private RecentsFragmentSubcomponentImpl(RecentsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(RecentsFragment fragment) {
      injectRecentsFragment(fragment);
    }

    /**
     * Arguments follow the constructor's order, FirebaseService, Settings, then proxy service,
     * which differs from the order used by the Topic and Forum presenters.
     */
    private RecentsPresenter getRecentsPresenter() {
      return new RecentsPresenter(
          DaggerAppComponent.this.firebaseServiceProvider.get(),
          DaggerAppComponent.this.settingsProvider.get(),
          DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    /**
     * The base-class Settings field is written through BaseTorrentsFragment_MembersInjector before
     * the subclass's presenter field.
     */
    private RecentsFragment injectRecentsFragment(RecentsFragment instance) {
      BaseTorrentsFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      RecentsFragment_MembersInjector.injectPresenter(instance, getRecentsPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for FavoritesFragment. Its wiring mirrors RecentsFragment's, with a
   * FavoritesPresenter instead.
   */
  private final class FavoritesFragmentSubcomponentImpl
      implements FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent {
    private FavoritesFragmentSubcomponentImpl(FavoritesFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(FavoritesFragment fragment) {
      injectFavoritesFragment(fragment);
    }

    /**
     * Same three shared dependencies, in the same order, as RecentsPresenter. Each injection still
     * creates a separate presenter object.
     */
    private FavoritesPresenter getFavoritesPresenter() {
      return new FavoritesPresenter(
          DaggerAppComponent.this.firebaseServiceProvider.get(),
          DaggerAppComponent.this.settingsProvider.get(),
          DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      BaseTorrentsFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      FavoritesFragment_MembersInjector.injectPresenter(instance, getFavoritesPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for BookmarksFragment, the simplest fragment wiring here.
   */
  private final class BookmarksFragmentSubcomponentImpl
      implements FragmentModule_ContributeBookmarksFragment.BookmarksFragmentSubcomponent {
    private BookmarksFragmentSubcomponentImpl(BookmarksFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BookmarksFragment fragment) {
      injectBookmarksFragment(fragment);
    }

    /**
     * BookmarksPresenter needs only the shared FirebaseService.
     */
    private BookmarksPresenter getBookmarksPresenter() {
      return new BookmarksPresenter(DaggerAppComponent.this.firebaseServiceProvider.get());
    }

    private BookmarksFragment injectBookmarksFragment(BookmarksFragment instance) {
      BookmarksFragment_MembersInjector.injectPresenter(instance, getBookmarksPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for TorrentFragment.
   */
  private final class TorrentFragmentSubcomponentImpl
      implements FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent {
    private TorrentFragmentSubcomponentImpl(TorrentFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(TorrentFragment fragment) {
      injectTorrentFragment(fragment);
    }

    /**
     * TorrentPresenter takes the proxy service and FirebaseService, in the same order as
     * TopicPresenter.
     */
    private TorrentPresenter getTorrentPresenter() {
      return new TorrentPresenter(
          DaggerAppComponent.this.ruTrackerProxyServiceProvider.get(),
          DaggerAppComponent.this.firebaseServiceProvider.get());
    }

    /**
     * Writes the presenter, then the billing service, then Settings. Only the presenter is new;
     * the other two are component singletons.
     */
    private TorrentFragment injectTorrentFragment(TorrentFragment instance) {
      TorrentFragment_MembersInjector.injectPresenter(instance, getTorrentPresenter());
      TorrentFragment_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      TorrentFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for CommentsFragment.
   */
  private final class CommentsFragmentSubcomponentImpl
      implements FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent {
    private CommentsFragmentSubcomponentImpl(CommentsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(CommentsFragment fragment) {
      injectCommentsFragment(fragment);
    }

    private CommentsPresenter getCommentsPresenter() {
      return new CommentsPresenter(DaggerAppComponent.this.ruTrackerProxyServiceProvider.get());
    }

    /**
     * A new CommentsPresenter over the shared proxy service, followed by the shared billing
     * service.
     */
    private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
      CommentsFragment_MembersInjector.injectPresenter(instance, getCommentsPresenter());
      CommentsFragment_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingsFragment. It creates nothing new, because each value it injects is a
   * component-wide singleton.
   */
  private final class SettingsFragmentSubcomponentImpl
      implements FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Writes Settings, FirebaseService as "repository", BillingService and ServicesScheduler. The
     * scheduler is the same instance the App received in injectApp.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectSettings(
          instance, DaggerAppComponent.this.settingsProvider.get());
      SettingsFragment_MembersInjector.injectRepository(
          instance, DaggerAppComponent.this.firebaseServiceProvider.get());
      SettingsFragment_MembersInjector.injectBillingService(
          instance, DaggerAppComponent.this.billingServiceProvider.get());
      SettingsFragment_MembersInjector.injectScheduler(
          instance, DaggerAppComponent.this.servicesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Collects the modules before the component exists. The constructor is private, so instances
   * come only from DaggerAppComponent.builder().
   */
  public static final class Builder {
    /**
     * Required. There is no fallback, because this module supplies the context every other binding
     * is built from.
     */
    private AppModule appModule;

    /**
     * Optional. If it is still null when build() runs, a default NetworkModule is created.
     */
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Validates and fills in the modules, then constructs the component, which runs initialize.
     * The builder can be built again to get a second, independent component.
     */
    public AppComponent build() {
      // A missing AppModule fails here with an IllegalStateException naming AppModule, before any
      // provider is created.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // A NetworkModule that was never supplied is replaced with a new one. An explicit null
      // passed to networkModule(...) never reaches this point, because the setter rejects it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull makes a null module fail immediately with a NullPointerException, not later at
     * build(). Returning this allows chained calls.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Lets callers substitute their own NetworkModule for the default. A null argument is rejected
     * the same way as in appModule(...).
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
