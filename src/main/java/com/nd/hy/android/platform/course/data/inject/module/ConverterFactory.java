/*
 * Supplies the Converter by pulling an ObjectMapper from its provider and passing it to the
 * module's provideConverter, rejecting a null result with NullPointerException. Both constructor
 * arguments are asserted non-null, a check that runs only when assertions are enabled.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.converter.Converter;

public final class ConverterFactory implements dagger.internal.Factory<Converter> {
  private final CourseStudyDataClientModule module;
  private final javax.inject.Provider<ObjectMapper> objectMapperProvider;

  public ConverterFactory(CourseStudyDataClientModule module, javax.inject.Provider<ObjectMapper> objectMapperProvider) {  
    assert module != null;
    this.module = module;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  public Converter get() {  
    // The mapper is requested first, so a failure there, such as a null mapper rejected by
    // ObjectMapperFactory, surfaces here before any converter exists.
    Converter provided = module.provideConverter(objectMapperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<Converter> create(CourseStudyDataClientModule module, javax.inject.Provider<ObjectMapper> objectMapperProvider) {  
    return new ConverterFactory(module, objectMapperProvider);
  }
}
