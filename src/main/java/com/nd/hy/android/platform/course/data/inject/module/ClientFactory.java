/*
 * Supplies the HTTP Client by calling the module's provideClient on each get, throwing
 * NullPointerException if it returns null. The component wraps this factory so the call happens
 * once.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import retrofit.client.Client;

public final class ClientFactory implements dagger.internal.Factory<Client> {
  private final CourseStudyDataClientModule module;

  public ClientFactory(CourseStudyDataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public Client get() {  
    Client provided = module.provideClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<Client> create(CourseStudyDataClientModule module) {  
    return new ClientFactory(module);
  }
}
