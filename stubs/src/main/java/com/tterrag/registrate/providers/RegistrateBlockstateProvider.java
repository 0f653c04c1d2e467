// Stand-in for Registrate's RegistrateBlockstateProvider; data generation does not run in the stand-in host.
package com.tterrag.registrate.providers;

public class RegistrateBlockstateProvider {
}
