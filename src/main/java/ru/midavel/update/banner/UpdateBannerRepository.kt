/*
 * Fetches the update banner from the API, converts it to UpdateInfo and decides whether it applies
 * to the installed app version. loadUpdateBannerInfo applies the provider's schedulers and then
 * maps the DTO. checkForUpdate maps that result into a sealed UpToDate or UpdateAvailable value.
 */
package ru.midavel.update.banner

import io.reactivex.Single
import ru.midavel.api.dto.UpdateNotice
import ru.midavel.api.BannerApi
import ru.midavel.data.UpdateInfo
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider

class UpdateBannerRepository(
    private val updateBannerApi: BannerApi,
    private val schedulersProvider: SchedulersProvider,
    private val appVersionName: String
) {

    sealed class UpdateCheckResult {
        object UpToDate : UpdateCheckResult()
        class UpdateAvailable(val updateBannerInfo: UpdateInfo) : UpdateCheckResult()
    }

    /**
     * For example, appVersionName "1.2-debug" is trimmed to "1.2", and a banner version of "1.3"
     * compares as -1, which gives UpdateAvailable. If VersionComparator rejects either string, the
     * exception thrown inside map reaches subscribers as an error of the Single.
     */
    fun checkForUpdate(): Single<UpdateCheckResult> {
        return loadUpdateBannerInfo().map { updateBannerInfo ->
            val appVersion = updateBannerInfo.version
            // Build suffixes such as "-debug" are not part of the comparable version
            val currentAppVersion = appVersionName.substringBefore("-")

            // The banner applies to every installed version up to and including its own version
            if (VersionComparator.compare(currentAppVersion, appVersion) <= 0) {
                UpdateCheckResult.UpdateAvailable(updateBannerInfo)
            } else {
                UpdateCheckResult.UpToDate
            }
        }
    }

    private fun loadUpdateBannerInfo(): Single<UpdateInfo> {
        // A missing block flag becomes false, so the banner is non-blocking unless the API sets it
        // explicitly.
        return updateBannerApi.getOldVersionBanner().applySchedulers(schedulersProvider).map { updateBannerDto: UpdateNotice ->
            UpdateInfo(
                updateBannerDto.version,
                updateBannerDto.title,
                updateBannerDto.message,
                updateBannerDto.block ?: false
            )
        }
    }
}
