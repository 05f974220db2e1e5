package _3S.CoDeSys.core.model;

/**
 * The context of the application the alarm objects belong to, handed on to their loader.
 */
public final class ApplicationContext
{
}
