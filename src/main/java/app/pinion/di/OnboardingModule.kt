package app.pinion.di

/**
 * A Hilt module of the singleton component. Its bindings are written out in
 * DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider; the component only holds
 * the instance.
 */
class OnboardingModule
