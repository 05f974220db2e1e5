// Stand-in for the visualization runtime's API: the online manager of an application.
package _3S.CoDeSys.Online.Monitoring;

public interface IOnlineManager {
}
