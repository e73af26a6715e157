/*
 * Maps each service kind to its base URL: the environment index selects a ServerUrls set, the
 * field for this kind is taken, and ServerSetting.url turns it into the final address.
 */
package api;

import app.common.ServerSetting;
import app.weldefen.util.Environments;
import app.weldefen.util.ServerUrls;

public enum ServiceType {
  Member, Payment, Lottery;

  public String getUrl(int environment) {
    String url = "";

    ServerUrls urls = Environments.byIndex(environment);
    switch (this) {
      case Member:
        url = urls.member;
        break;
      case Payment:
        url = urls.payment;
        break;
      case Lottery:
        url = urls.lottery;
        break;
    }

    return ServerSetting.url(url);
  }
}
