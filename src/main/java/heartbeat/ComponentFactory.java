package heartbeat;

import android.content.Context;

import appcore.AppInstance;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;
import components.ComponentCreator;
import components.ComponentLookup;

import useragent.UserAgentPublisher;

/** Creates either the HeartBeatController or the installations component, depending on its kind. */
public final class ComponentFactory implements ComponentCreator {
  /**
   * kind picks what create() builds: 0 builds the controller, and any other value reaches the
   * default branch.
   */
  public static final ComponentFactory HEART_BEAT_CONTROLLER = new ComponentFactory(0);
  public static final ComponentFactory INSTALLATIONS = new ComponentFactory(1);
  public final int kind;

  @Override
  public final Object create(ComponentContainer componentContainer) {
    switch (kind) {
      case 0:
        {
          // The container must also implement ComponentLookup, or this cast throws
          // ClassCastException.
          ComponentLookup lookup = (ComponentLookup) componentContainer;
          // The controller needs Context, the app's persistence key, every registered
          // HeartBeatInterceptor and a UserAgentPublisher provider.
          return new HeartBeatController(
              lookup.get(Context.class),
              lookup.get(AppInstance.class).getPersistenceKey(),
              lookup.setOf(HeartBeatInterceptor.class),
              lookup.getProvider(UserAgentPublisher.class));
        }
      // Every kind other than 0, not just 1, lands here.
      default:
        return FirebaseInstallationsRegistrar.a(componentContainer);
    }
  }

  public ComponentFactory(int kind) {
    this.kind = kind;
  }
}
