// Stand-in for NeoForge 21.1's IModBusEvent (stubs/: not the real loader): marks the events of a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
