/*
 * Handles the server's reply to an authentication request as a runnable task, branching on the
 * result code "r". On success (code 0) it stores the user, project and ICE servers, then updates
 * the local user record. After that it flushes deferred requests, sends pending push-token
 * register and unregister requests, notifies the listener and uploads stored call stats. On
 * failure it first stops the current socket. Code 15 then redirects to another server with a new
 * socket thread wired into the request queue and watchdog, while other codes become listener
 * errors. A JSONException anywhere ends the run at that point.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.PatternsCompat;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.User;
import com.milatro.video.MilatroVideo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectRunnable implements Runnable {
   public final AuthenticateHandler manager;
   public final MilatroPacket params;
   public final MilatroClient client;

   public ConnectRunnable(AuthenticateHandler manager, MilatroPacket params, MilatroClient client) {
      this.manager = manager;
      this.params = params;
      this.client = client;
   }

   @Override
   public final void run() {
      this.params.parseJson();
      MilatroConnectionListener connectionListener = this.client.getConnectionListener();
      this.params.parseJson();

      try {
         // Code 0 is the success path, and every branch of it returns before the failure handling
         // below. Any other value falls through to shut down the current connection.
         int code = this.params.getInt("r");
         if(code == 0) {
            this.client.markConnected();
            JSONObject connectionInfo = new JSONObject();

            String userId = this.params.getString("userId");
            String displayName = this.params.getStringOrEmpty("displayName");
            // A missing projectId becomes 0, whereas a missing userId or connectionId throws and
            // aborts the whole run.
            int projectId = this.params.getIntOr("projectId", 0);
            int connectionId = this.params.getInt("connectionId");
            boolean chatAgent = this.params.optBoolean("chatAgent");
            connectionInfo.put("userId", userId);
            connectionInfo.put("connectionId", connectionId);
            // The ICE server list is optional. Each entry that is present must carry urls,
            // username and credential, or the JSONException skips everything after this point.
            JSONArray iceServerArray = this.params.getArray("ice_servers");
            if(iceServerArray != null) {
               LinkedList<IceServer> iceServers = new LinkedList<>();

               for(int k = 0; k < iceServerArray.length(); ++k) {
                  JSONObject iceServerObj = iceServerArray.getJSONObject(k);
                  String urls = iceServerObj.getString("urls");
                  String username = iceServerObj.getString("username");
                  String credential = iceServerObj.getString("credential");
                  iceServers.add(new IceServer(urls, username, credential));
               }

               MilatroVideo.setIceServers(iceServers);
            }

            this.client.setUserId(userId);
            this.client.setProjectId(projectId);
            // This step upserts the local user. A non-blank displayName overrides the stored name,
            // and an existing user is written back even when its name is unchanged.
            ConversationDatabase dbHelper = ConversationDatabase.getInstance(this.client.getContext());
            User user = dbHelper.getUser(userId);
            if(user == null) {
               User newUser = new User(userId);
               if(!MediaUtils.isNullOrBlank(displayName)) {
                  newUser.setName(displayName);
               }

               dbHelper.insertUser(newUser);
            } else {
               if(!MediaUtils.isNullOrBlank(displayName)) {
                  user.setName(displayName);
               }

               dbHelper.updateUser(user);
            }

            String clientIp = this.params.getStringOrEmpty("clientIp");
            if(!MediaUtils.isNullOrBlank(clientIp)) {
               Matcher mat = PatternsCompat.IP_ADDRESS.matcher(clientIp);

               while(mat.find()) {
                  clientIp = mat.group();
                  this.client.setSdkVersion(clientIp);
               }
            }

            // Requests that were deferred while unauthenticated are requeued only now, after
            // markConnected.
            ConnectionQueueThread requestSender = this.client.getRequestSender();
            if(requestSender != null) {
               requestSender.requeueDeferred();
            }

            Context context = this.client.getContext();
            String packageName = context.getPackageName();
            // The register entry is keyed per application package, so two apps sharing the store
            // keep separate tokens.
            String registerKey = "push_register_" + packageName;
            // getInstance is called with the context before each static PushTokenStore.get here,
            // and that order is kept at every lookup below.
            PushTokenStore.getInstance(context);
            String registerValue = PushTokenStore.get(registerKey);
            if(registerValue != null) {
               try {
                  JSONObject registerObj = new JSONObject(registerValue);
                  String pushok = registerObj.getString("status");
                  // The token is re-sent whenever the stored status is anything other than
                  // "registered", including when the status key is absent. An absent token throws
                  // and is caught just below.
                  if(pushok == null || !pushok.equals("registered")) {
                     String tokenPush = registerObj.getString("token");
                     int requestId;
                     // Request ids come from a shared counter guarded by RequestRegistry.lock.
                     // Pre-increment means that if lastRequestId is 41, this request uses 42.
                     synchronized(RequestRegistry.lock) {
                        requestId = ++RequestRegistry.lastRequestId;
                     }

                     MilatroRequests.registerPushToken(requestId, this.client, tokenPush, packageName);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }

            PushTokenStore.getInstance(context);
            // push_unregister holds a JSON array of objects with token, user_id and project_id,
            // and each entry yields one unregister request. A malformed entry stops the remaining
            // entries but not the rest of run.
            String unregisterValue = PushTokenStore.get("push_unregister");
            if(unregisterValue != null) {
               try {
                  JSONArray unregisterArray = new JSONArray(unregisterValue);

                  for(int i = 0; i < unregisterArray.length(); ++i) {
                     JSONObject pushTokenObj = unregisterArray.getJSONObject(i);
                     String tokenPush = pushTokenObj.getString("token");
                     String tokenUserId = pushTokenObj.getString("user_id");
                     int projectIdDelete = pushTokenObj.getInt("project_id");
                     int requestId;
                     synchronized(RequestRegistry.lock) {
                        requestId = ++RequestRegistry.lastRequestId;
                     }

                     MilatroRequests.unregisterPushToken(this.client, tokenPush, packageName, tokenUserId, projectIdDelete, requestId);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }

            // A first connection marks the session ready, reports reconnect=false and starts the
            // watchdog if it is idle. A reconnection only reports reconnect=true. Both paths fetch
            // chat requests for chat agents.
            if(!this.client.reconnecting) {
               this.client.markSessionReady();
               if(connectionListener != null) {
                  connectionListener.onConnectionConnected(this.client, false);
               }

               ConnectionHolder watchdog = this.client.getWatchdog();
               if(!watchdog.isRunning()) {
                  watchdog.start();
               }

               if(chatAgent) {
                  AuthenticateHandler.fetchChatRequests(this.manager, this.client);
               }
            } else {
               if(connectionListener != null) {
                  connectionListener.onConnectionConnected(this.client, true);
               }

               if(chatAgent) {
                  AuthenticateHandler.fetchChatRequests(this.manager, this.client);
               }
            }

            PushTokenStore.getInstance(context);
            // Stored stats form an array of objects, each expected to map one key to an array of
            // entries. Only the first key of each object is read, and a parse failure here lands
            // in the outer JSONException handler.
            String statsValue = PushTokenStore.get("stats");
            if(statsValue != null && statsValue.length() > 0) {
               JSONArray statsArray = new JSONArray(statsValue);
               if(statsArray.length() > 0) {
                  for(int x = 0; x < statsArray.length(); ++x) {
                     JSONObject statsObj = statsArray.getJSONObject(x);
                     String statsKey = (String)statsObj.keys().next();
                     JSONArray entries = statsObj.getJSONArray(statsKey);
                     if(entries != null && entries.length() > 0) {
                        // Sets of up to 60 entries go out in one call.
                        if(entries.length() <= 60) {
                           MediaUtils.sendCallStats(context, this.client.getAccessToken(), statsKey, this.client.getDeviceId(), entries);
                        } else {
                           // Larger sets are sent in chunks
                           JSONArray stats = new JSONArray();

                           for(int s = 0; s < entries.length(); ++s) {
                              stats.put(entries.getJSONObject(s));
                              // With 130 entries this sends entries 0–60 at s=60, entries 61–120
                              // at s=120 and entries 121–129 at s=129, so nothing is dropped and
                              // the first chunk holds 61.
                              if(s > 0 && s % 60 == 0 || s == entries.length() - 1) {
                                 MediaUtils.sendCallStats(context, this.client.getAccessToken(), statsKey, this.client.getDeviceId(), stats);
                                 stats = new JSONArray();
                              }
                           }
                        }
                     }
                  }

                  return;
               }

               return;
            }

            return;
         }

         // Any failure, including a redirect, stops the current connection manager and closes its
         // streams before the outcome is reported.
         SocketThread currentThread = this.client.getTcpClient();
         if(currentThread != null) {
            ConnectionManager currentManager = currentThread.getConnectionManager();
            if(currentManager != null) {
               currentManager.stop();
            }

            currentThread.closeStreams();
         }

         if(code != 15) {
            this.client.clearAlreadyConnected();
            if(connectionListener != null) {
               MilatroClient errorClient;
               MilatroError error;
               // The default label sits mid-switch, but Java still matches cases 10 to 12 by
               // value. Codes such as 9, 13 or 14 get "Authentication failed."
               switch(code) {
               case 1:
                  errorClient = this.client;
                  error = new MilatroError(code, "Access token is missing.");
                  break;
               case 2:
                  errorClient = this.client;
                  error = new MilatroError(code, "Access token can not be decoded.");
                  break;
               case 3:
                  errorClient = this.client;
                  error = new MilatroError(code, "Access token format is invalid.");
                  break;
               case 4:
                  errorClient = this.client;
                  error = new MilatroError(code, "HS256 must be used to generate the access token.");
                  break;
               case 5:
                  errorClient = this.client;
                  error = new MilatroError(code, "API key is not found.");
                  break;
               case 6:
                  // Code 6 reports the expired token and then asks the listener for a new one,
                  // returning without the shared onConnectionError call below.
                  connectionListener.onConnectionError(this.client, new MilatroError(code, "Access token is expired or invalid."));
                  connectionListener.onRequestNewToken(this.client);
                  return;
               case 7:
                  errorClient = this.client;
                  error = new MilatroError(code, "Access token payload is incorrect.");
                  break;
               case 8:
                  errorClient = this.client;
                  error = new MilatroError(code, "Project is not found.");
                  break;
               default:
                  errorClient = this.client;
                  error = new MilatroError(code, "Authentication failed.");
                  break;
               case 10:
                  errorClient = this.client;
                  error = new MilatroError(code, "Invalid signature.");
                  break;
               case 11:
                  errorClient = this.client;
                  error = new MilatroError(code, "Account expired.");
                  break;
               case 12:
                  errorClient = this.client;
                  error = new MilatroError(code, "Account deactivated.");
               }

               connectionListener.onConnectionError(errorClient, error);
            }

            return;
         }

         // Code 15 means this server redirects elsewhere. With no target the client just clears
         // its connected flag, yet the error below is still reported.
         String serverUri = this.params.getStringOr("change_to_server", "");
         if(MediaUtils.isNullOrBlank(serverUri)) {
            this.client.clearAlreadyConnected();
         } else {
            // The currently active address is recorded before both registry addresses are
            // overwritten with the redirect target.
            SocketAddressRegistry.recordActiveIp();
            try {
               URI uri = new URI(serverUri);
               // The URI host serves as both the address and the SSL-accepted name.
               SocketAddress socketAddress = new SocketAddress(uri.getHost(), uri.getPort(), uri.getHost());
               SocketAddressRegistry.fallbackAddress = socketAddress;
               SocketAddressRegistry.activeAddress = socketAddress;
               this.client.resetSocketIndex();
               this.client.resetRetryCount();
               String ipv4 = "";
               String ipv6 = "";
               String ip = SocketAddressRegistry.fallbackAddress.getIp();

               try {
                  // When the name resolves to several addresses, the last IPv4 and the last IPv6
                  // address in the returned order win. A resolution failure leaves both empty.
                  InetAddress[] addresses = InetAddress.getAllByName(ip);
                  if(addresses != null) {
                     for(InetAddress address : addresses) {
                        if(address != null) {
                           if(address instanceof Inet4Address) {
                              ipv4 = address.getHostAddress();
                           } else if(address instanceof Inet6Address) {
                              ipv6 = address.getHostAddress();
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Any non-loopback local address short enough to be IPv4 means IPv4 is usable
               boolean hasIpv4Interface = false;
               try {
                  Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                  if(interfaces != null) {
                     while(interfaces.hasMoreElements()) {
                        Enumeration<InetAddress> localAddresses = interfaces.nextElement().getInetAddresses();
                        if(localAddresses != null) {
                           while(localAddresses.hasMoreElements()) {
                              InetAddress localAddress = localAddresses.nextElement();
                              String hostAddress = localAddress.getHostAddress();
                              if(hostAddress != null && !localAddress.isLoopbackAddress() && hostAddress.length() < 17) {
                                 hasIpv4Interface = true;
                              }
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               String host;
               // If a local IPv4 address exists, the resolved IPv4 address is used, or else the
               // raw host. Otherwise the resolved IPv6 address is used if there is one, or else
               // the raw host. For example, with no IPv4 interface and no IPv6 result, the raw
               // host is used.
               if(hasIpv4Interface) {
                  host = ipv4;
                  if(ipv4.length() <= 0) {
                     host = ip;
                  }
               } else if(ipv6.length() > 0) {
                  host = ipv6;
               } else {
                  host = ip;
               }

               ConnectionManager connectionManager = new ConnectionManager(this.client);
               // isSecure is read from the old TCP client before setTcpClient replaces it, so the
               // redirect keeps the same TLS setting.
               SocketThread socketThread = new SocketThread(connectionManager, host, SocketAddressRegistry.fallbackAddress.getPort(), this.client.getTcpClient().isSecure(), SocketAddressRegistry.fallbackAddress.getSslAcceptedIP(), this.client.getCertificates(), this.client.isTrustAllSsl());
               this.client.setTcpClient(socketThread);
               ConnectionQueueThread queue = this.client.getRequestSender();
               if(queue != null) {
                  // The request queue is pointed at the new socket so that later requests are sent
                  // through it.
                  queue.setConnection(socketThread);
               }

               ConnectionHolder watchdog = this.client.getWatchdog();
               if(watchdog != null) {
                  watchdog.attach(socketThread);
               }

               try {
                  socketThread.start();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } catch (URISyntaxException e) {
               e.printStackTrace();
            }
         }

         // Every code-15 path ends here, so the listener learns of the redirect even when a new
         // socket was started.
         if(connectionListener != null) {
            connectionListener.onConnectionError(this.client, new MilatroError(code, "Current server is slave."));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
