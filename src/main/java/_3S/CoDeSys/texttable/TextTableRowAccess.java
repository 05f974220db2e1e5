package _3S.CoDeSys.texttable;

/**
 * A row of a text table.
 */
public interface TextTableRowAccess
{
}
