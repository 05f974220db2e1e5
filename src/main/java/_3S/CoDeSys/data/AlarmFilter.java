package _3S.CoDeSys.data;

/**
 * A filter of an alarm table.
 */
public interface AlarmFilter
{
}
