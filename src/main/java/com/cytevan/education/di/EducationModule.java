/*
 * Groups the education services, the data source binding and the activity injectors so the root
 * component can include them together.
 */
package com.cytevan.education.di;

import dagger.Module;

@Module(includes = {ServiceModule.class, DataSourceModule.class, ActivityModule.class}, subcomponents = {})
public class EducationModule {

}
