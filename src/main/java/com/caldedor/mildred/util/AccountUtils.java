/*
 * Looks up an Android account of the app's account type by a value stored in its user data: one
 * method matches the single_inspection_token entry, the other the user_id entry. Both scan every
 * account of that type in the order AccountManager returns them. They return the first account
 * whose stored value passes MoreObjects.a against the argument, and null when none does, so
 * callers must handle null.
 */
package com.caldedor.mildred.util;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.fernandocejas.arrow.objects.MoreObjects;

public class AccountUtils {

   /**
    * Find a single inspection account that corresponds to the token
    *
    * @param singleInspectionToken Single inspection token to search
    * @return the single inspection account
    */
   public static Account getSingleInspectionAccount(AccountManager accountManager,
                                                    String singleInspectionToken) {
      for (Account account : accountManager.getAccountsByType("com.caldedor.mildred.account")) {
         if (MoreObjects.a(singleInspectionToken,
               accountManager.getUserData(account, "single_inspection_token"))) {
            return account;
         }
      }

      return null;
   }

   public static Account getAccount(AccountManager accountManager,
                                    String userId) {
      for (Account account : accountManager.getAccountsByType("com.caldedor.mildred.account")) {
         if (MoreObjects.a(userId,
               accountManager.getUserData(account, "user_id"))) {
            return account;
         }
      }

      return null;
   }

}
