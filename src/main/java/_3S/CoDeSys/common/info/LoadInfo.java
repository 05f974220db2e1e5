package _3S.CoDeSys.common.info;

/**
 * The load state of a provider's data.
 */
public interface LoadInfo
{
}
