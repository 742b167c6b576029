// 占位的离线页面脚本：显示当前路由
function show() { document.getElementById('app').textContent = '离线页面 ' + (location.hash.slice(1) || '/'); }
window.addEventListener('hashchange', show);
show();
