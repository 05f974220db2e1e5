// Stand-in for the visualization runtime's API: an application on the PLC.
package _3S.CoDeSys.Online.Monitoring;

public interface IOnlineApplication {
}
