package _3S.CoDeSys.core.service;

/**
 * The configuration of a service client, handed over by the runtime; the client reaches the PLC
 * through the visu's connection.
 */
public final class ServiceConfig
{
}
