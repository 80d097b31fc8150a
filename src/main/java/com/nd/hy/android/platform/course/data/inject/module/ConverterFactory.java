package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.converter.Converter;

/**
 * Supplies the converter, which is built from the object mapper obtained through the second
 * provider.
 */
public final class ConverterFactory implements dagger.internal.a_2 {
  private final CourseStudyDataClientModule module;
  private final a.a.a_2<ObjectMapper> objectMapperProvider;

  public ConverterFactory(CourseStudyDataClientModule module, a.a.a_2<ObjectMapper> objectMapperProvider) {  
    assert module != null;
    this.module = module;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  public Converter get() {  
    // The module wraps the mapper in a new JacksonConverter on each call. A null mapper is not
    // rejected at this point.
    Converter provided = module.provideConverter(objectMapperProvider.b());
    if (provided == null) {
      // The converter itself must be non-null, otherwise get throws.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  @Override
  public Object b() {
    return get();
  }

  public static dagger.internal.a_2<Converter> create(CourseStudyDataClientModule module, a.a.a_2<ObjectMapper> objectMapperProvider) {  
    return new ConverterFactory(module, objectMapperProvider);
  }
}
