/*
 * Builds one of two components for the Firebase component container, chosen by the kind value
 * fixed at construction. Kind 0 assembles a HeartBeatController from the container's Context, the
 * app persistence key, the set of HeartBeatConsumer and a UserAgentPublisher provider. Kind 1
 * hands the container to the first component declared by FirebaseInstallationsRegistrar.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

/** Creates either the HeartBeatController or the installations component, depending on its kind. */
public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object> {
  public static final ComponentFactory HEART_BEAT_CONTROLLER = new ComponentFactory(0);
  public static final ComponentFactory INSTALLATIONS = new ComponentFactory(1);
  public final int kind;

  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Any kind other than 0 takes the default branch, so kind 1 and an unexpected kind such as 5
    // both build the installations component.
    switch (kind) {
      case 0:
        {
          // The controller needs Context, the app's persistence key, every registered
          // HeartBeatConsumer and a UserAgentPublisher provider.
          return new HeartBeatController(
              componentContainer.get(Context.class),
              componentContainer.get(FirebaseApp.class).getPersistenceKey(),
              componentContainer.setOf(HeartBeatConsumer.class),
              componentContainer.getProvider(UserAgentPublisher.class));
        }
      default:
        return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
    }
  }

  public ComponentFactory(int kind) {
    this.kind = kind;
  }
}
