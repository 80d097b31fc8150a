/*
 * Supplies the ObjectMapper from provideObjectMapper, which uses the config's mapper or the shared
 * default, and throws NullPointerException on a null result. ConverterFactory reads this provider,
 * so the mapper is obtained before any converter is built.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperFactory implements dagger.internal.Factory<ObjectMapper> {
  private final CourseStudyDataClientModule module;

  public ObjectMapperFactory(CourseStudyDataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public ObjectMapper get() {  
    ObjectMapper provided = module.provideObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ObjectMapper> create(CourseStudyDataClientModule module) {  
    return new ObjectMapperFactory(module);
  }
}
